/*
 * Numbers the values of a Module and writes its text to a .ll file. generateIR first derives the
 * output path from the stored one. It then gives each internal function's parameters, blocks and
 * non-void instructions sequential numbers, and finally writes module.toString(), which prints
 * those names. The module and path are held in fields, so each step sets the state that the next
 * step reads.
 */
package cn.calriza.ir;

import cn.calriza.ir.type.types.IRFuncType;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.BasicBlock;
import cn.calriza.ir.value.Function;
import cn.calriza.ir.value.user.instructions.IRInstructionType;
import cn.calriza.ir.value.user.instructions.Instruction;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

public class IROutput {
    private Module module;
    private String filepath;
    private int counter;

    public IROutput(String filepath) {
        counter = 0;
        this.filepath = filepath;
    }

    public void setModule(Module module) {
        this.module = module;
        // Drops the last three characters of the path and appends the run counter and .ll, so
        // "prog.sy" becomes "prog0.ll". The counter then increments for the next module.
        filepath = filepath.substring(0, filepath.length() - 3) + counter++ + ".ll";
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * Names the parameters %0 to %(n-1) and returns n, the first number left for blocks and
     * instructions.
     */
    private int assignFuncParam(Function function) {
        IRFuncType funcType = function.getType();
        int paramNum = funcType.getParamsNum();
        int counter = 0;
        for (; counter < paramNum; counter++) {
            String name = "%" + counter;
            function.setParamName(counter, name);
        }
        return counter;
    }

    private int assignFirstBB(LinkedList<Instruction> instructions, int counter) {
        int number = counter;
        int allocaCount = 0;
        for (Instruction ins : instructions) {
            if (ins.getInsType() == IRInstructionType.ALLOCA) {
                allocaCount++;
            }
        }
        number += allocaCount - 1; // allocate
        for (int i = 0; i < allocaCount; i++) {
            Instruction ins = instructions.get(i);
            ins.setName(("%" + number--));
        }
        // After the loop number equals counter minus 1; adding allocaCount + 1 moves it just past
        // the last alloca number.
        number += allocaCount + 1; // restore
        for (int i = allocaCount, j = instructions.size(); i < j; i++) {
            Instruction ins = instructions.get(i);
            if (ins.getType().getCategory() != IRTypeCategory.VOID) {
                ins.setName(("%" + number++));
            }
        }
        return number;
    }

    /**
     * Numbering restarts at zero in each function, and functions that are not internal are left
     * unnamed. Example: two parameters take %0 and %1, the first block takes label 2, its first
     * two non-void instructions take %3 and %4, and the next block takes 5. Void instructions get
     * no number.
     */
    private void assignNames() {
        LinkedList<Function> funcs = module.getFunctions();
        for (int i = 0, j = funcs.size(); i < j; i++) {
            Function func = funcs.get(i);
            if (!func.isInternal()) {
                continue;
            }
            int counter = assignFuncParam(func);
            LinkedList<BasicBlock> blocks = func.getBlocks();
            for (int j2 = 0, k = blocks.size(); j2 < k; j2++) {
                BasicBlock block = blocks.get(j2);
                block.setName(Integer.toString(counter++));
                LinkedList<Instruction> instructions = block.getInstructions();
                for (int k2 = 0, l = instructions.size(); k2 < l; k2++) {
                    Instruction ins = instructions.get(k2);
                    if (ins.getType().getCategory() != IRTypeCategory.VOID) {
                        ins.setName(("%" + counter++));
                    }
                }
            }
        }
    }

    private void output() throws IOException {
        // Closing the BufferedWriter also closes this FileWriter, and any existing file at the
        // path is overwritten.
        FileWriter fw = new FileWriter(filepath);
        try (BufferedWriter bw = new BufferedWriter(fw)) {
            bw.write(module.toString());
            bw.flush();
        }
    }

    /**
     * Numbering has to happen before output, because the module text uses the assigned names.
     * Write failures are printed and rethrown.
     */
    public void generateIR(Module module) throws IOException {
        setModule(module);
        assignNames();
        try {
            output();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return;
    }
}
