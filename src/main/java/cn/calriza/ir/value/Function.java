/*
 * A function holds its IR type, parameter values and an ordered list of basic blocks, and prints
 * either as a full definition with every block or, when marked external, as a declaration with
 * parameter types only. Builders create it, set the type and parameters, then append blocks;
 * selfImproving then trims or links each block against the one after it before printing. A
 * separate return block is created with each function but is not placed in the block list by this
 * class.
 */
package cn.calriza.ir.value;

import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRFuncType;
import cn.calriza.ir.type.types.IRTypeCategory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Function extends Value {
    private LinkedList<BasicBlock> blocks;
    private ArrayList<String> paramNames;
    private List<Value> params;
    private boolean internal;
    private BasicBlock retBlock ;

    /**
     * Leaves the type null, so setFuncType must run before getType, the parameter filters or the
     * printing methods are used.
     */
    public Function(String funcName) {
        super(null, funcName);
        this.blocks = new LinkedList<>();
        this.paramNames = new ArrayList<>();
        this.params = new ArrayList<>();
        this.internal = true;
        this.retBlock = new BasicBlock();
    }

    public Function(String funcName, IRFuncType irFuncType) {
        super(irFuncType, funcName);
        this.blocks = new LinkedList<>();
        this.paramNames = new ArrayList<>();
        this.params = new ArrayList<>();
        this.internal = true;
        this.retBlock = new BasicBlock();
    }

    public Function(String funcName, IRFuncType irFuncType, boolean internal) {
        super(irFuncType, funcName);
        this.blocks = new LinkedList<>();
        this.paramNames = new ArrayList<>();
        this.params = new ArrayList<>();
        this.internal = internal;
        this.retBlock = new BasicBlock();
    }

    public BasicBlock getRetBlock() {
        return retBlock;
    }

    public void setParams(List<Value> params) {
        this.params = params;
    }

    public void setFuncType(IRFuncType irFuncType) {
        this.type = irFuncType;
    }

    public int getBlockCount() {
        return blocks.size();
    }

    /**
     * Throws NoSuchElementException when no block has been added, as LinkedList.getFirst does.
     */
    public BasicBlock getFirst() {
        return blocks.getFirst();
    }

    public void addBlock(BasicBlock block) {
        blocks.add(block);
    }

    public void identifyAsExternal() {
        this.internal = false;
    }

    public boolean isInternal() {
        return internal;
    }


    /**
     * paramNames is kept apart from params; setParamName renames the parameter Value itself and
     * does not touch this list.
     */
    public void addParamName(String name) {
        paramNames.add(name);
    }

    public void setParamName(int index, String name) {
        this.params.get(index).setName(name);
    }

    public LinkedList<BasicBlock> getBlocks() {
        return blocks;
    }

    public List<Value> getParams() {
        return params;
    }

    /**
     * Walks the declared parameter types by index and keeps the params entry at each INT position;
     * for types (i32, float, i32) it returns params 0 and 2. params must hold at least
     * getParamsNum entries.
     */
    public ArrayList<Value> getIntParams() {
        IRFuncType irFuncType = this.getType();
        List<Type> paramTypes = irFuncType.getParameters();
        int size = irFuncType.getParamsNum();
        ArrayList<Value> intParams = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (paramTypes.get(i).getCategory() == IRTypeCategory.INT) {
                intParams.add(params.get(i));
            }
        }
        return intParams;
    }

    public ArrayList<Value> getFloatParams() {
        IRFuncType irFuncType = this.getType();
        List<Type> paramTypes = irFuncType.getParameters();
        int size = irFuncType.getParamsNum();
        ArrayList<Value> floatParams = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (paramTypes.get(i).getCategory() == IRTypeCategory.FLOAT) {
                floatParams.add(params.get(i));
            }
        }
        return floatParams;
    }

    public ArrayList<String> getParamNames() {
        return paramNames;
    }

    @Override
    public IRFuncType getType() {
        return (IRFuncType) super.getType();
    }

    /**
     * Writes the return type, the name and the parenthesised, comma-separated parameters: type and
     * name for an internal function, types only for an external one, such as i32 f(i32 a, float b)
     * versus i32 f(i32, float).
     */
    public String printFuncHeader() {
        StringBuilder sb = new StringBuilder();
        IRFuncType funcType = this.getType();
        sb.append(funcType.getReturnType()).append(" ").append(this.getName()).append("(");
        int size = funcType.getParamsNum();
        if (internal) {
            List<Type> parameters = funcType.getParameters();
            for (int i = 0; i < size; i++) {
                Type paramType = parameters.get(i);
                sb.append(paramType).append(" ").append(params.get(i).getName());
                if (i != size - 1)
                    sb.append(", ");
            }
        } else {
            List<Type> parameters = funcType.getParameters();
            for (int i = 0; i < size; i++) {
                Type paramType = parameters.get(i);
                sb.append(paramType);
                if (i != size - 1)
                    sb.append(", ");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (internal) {
            sb.append("define dso_local ").append(this.printFuncHeader());
            sb.append(" {").append("\n");
            for (int i = 0, size = blocks.size(); i < size; i++) {
                sb.append(blocks.get(i));
            }
            sb.append("}").append("\n");
        } else {
            sb.append("declare ").append(this.printFuncHeader()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Pairs each block with its successor in list order; the loop stops before the last block,
     * which has no successor and so is left unchanged.
     */
    public void selfImproving() {
        for (int i = 0; i < blocks.size() - 1; i++) {
            BasicBlock block = blocks.get(i);
            BasicBlock next = blocks.get(i + 1);
            block.selfImproving(next);
        }
    }
}
