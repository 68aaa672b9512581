/*
 * Turns an IR global variable into the assembler text that defines it. The constructor reads the
 * type the IR global points to and fixes the name, alignment, byte size and initializer. toString
 * then writes the export, alignment, type and size directives, the label and the data. Array
 * initializers are flattened to 32-bit words, and runs of zeros are collapsed into .zero
 * directives.
 */
package cn.calriza.backend.operand.symbol;

import cn.calriza.backend.operand.Symbol;
import cn.calriza.ir.type.types.IRArrayType;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.GlobalVariable;
import cn.calriza.ir.value.Value;
import cn.calriza.ir.value.initializer.ArrayInitializer;
import cn.calriza.ir.value.initializer.Initializer;
import cn.calriza.ir.value.initializer.constants.FloatConstant;
import cn.calriza.ir.value.initializer.constants.IntConstant;

import java.util.ArrayList;

/**
 * 全局变量对应的RISCV汇编对象
 */
public class GlobalVar extends Symbol {

    private String name;
    private IRTypeCategory type;

    private Initializer initializer;

    private int align;

    private int size;

    public GlobalVar(GlobalVariable irGlobalVariable) {

        this.name = irGlobalVariable.getName();
        this.type = irGlobalVariable.getType().getPointedType().getCategory();
        this.initializer = irGlobalVariable.getInitializer();

        // 确定对齐方式
        switch (this.type) {
            case INT:
            case FLOAT:
            case VOID:
                this.align = 2;
                break;
            case ARRAY:
                this.align = 3;
                break;
            default:
                this.align = 1;
                break;
        }

        // 确定内存占用
        if (this.type == IRTypeCategory.ARRAY) {
            IRArrayType arrayType = (IRArrayType) irGlobalVariable.getType().getPointedType();
            // Every element counts as 4 bytes, so a total length of 12 takes 48 bytes.
            this.size = 4 * arrayType.getTotalLength();
        } else {
            this.size = 4;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        String subName = this.getName();
        sb.append("\t.globl ").append(subName).append("\n")
                .append("\t.align ").append(this.align).append("\n")
                .append("\t.type ").append(subName)
                .append(", @object").append("\n")
                .append("\t.size ").append(subName)
                .append(", ").append(this.size).append("\n")
                .append(subName).append(":\n");

        // 全局变量没有初始值时整体填零
        if (initializer == null) {
            sb.append("\t.zero " + this.size + "\n");
        } else {
            switch (this.type) {
                case INT:
                    // 如果是整型
                    sb.append("\t.word " + ((IntConstant) initializer).getValue() + "\n");
                    break;
                case FLOAT:
                    // 如果是浮点型
                    sb.append("\t.word " + Float.floatToIntBits(((FloatConstant) initializer).getValue()) + "\n");
                    break;
                case ARRAY:
                    ArrayList<Integer> arr = this.initArray((ArrayInitializer) initializer);
                    int zeroCount = 0;
                    for (Integer elem : arr) {
                        // Zero words are counted instead of written. A run of them is flushed as a
                        // single .zero of 4 bytes per element before the next nonzero word, so {1,
                        // 0, 0, 2} yields .word 1, .zero 8, .word 2. Because 0.0f has bit pattern
                        // 0, it is folded the same way.
                        if (elem.equals(0)) {
                            zeroCount++;
                            continue;
                        }
                        if (zeroCount != 0) {
                            sb.append("\t.zero ").append(zeroCount * 4).append("\n");
                            zeroCount = 0;
                        }
                        sb.append("\t.word ").append(elem).append("\n");

                    }
                    // Flushes trailing zeros; for example, {5, 0, 0, 0} ends with .zero 12.
                    if (zeroCount != 0) {
                        sb.append("\t.zero ").append(zeroCount * 4).append("\n");
                    }
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }

    @Override
    public String getName() {
        // 记住@不要出现在最终代码里
        return this.name.substring(1);
    }

    public boolean isFloat() {
        // True only for a scalar float global; every other category, arrays included, gives false.
        if (type == IRTypeCategory.FLOAT) {
            return true;
        } else if (type == IRTypeCategory.ARRAY) {
            // TODO: 让数组支持浮点赋值常量。
            return false;
        }

        return false;

    }

    /**
     * Flattens nested initializers depth-first, so inner lists are laid out one after another in
     * the order given. Integers keep their value, and any other non-array element is read as a
     * float and stored as its bit pattern.
     */
    private ArrayList<Integer> initArray(ArrayInitializer initializer) {
        ArrayList<Integer> arr = new ArrayList<>();

        for (Value elem : initializer.getElements()) {
            if (elem instanceof ArrayInitializer) {
                arr.addAll(this.initArray((ArrayInitializer) elem));
            } else if (elem instanceof IntConstant) {
                arr.add(((IntConstant) elem).getValue());
            } else {
                arr.add(Float.floatToIntBits(((FloatConstant) elem).getValue()));
            }
        }

        return arr;
    }
}
