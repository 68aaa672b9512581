/*
 * Value that keeps its operands in a map from position to value and keeps each operand's use list
 * in step. Every add or replacement registers this user with the new operand, and every removal or
 * replacement unregisters it from the old one.
 */
package cn.calriza.ir.value.user;

import cn.calriza.ir.type.Type;
import cn.calriza.ir.value.Value;

import java.util.HashMap;
import java.util.List;

/**
 * 含有操作数表的Value：指令、函数
 */
public class User extends Value {

    /**
     * Keyed by position rather than stored as a list, so removals can leave gaps in the numbering.
     */
    private HashMap<Integer, Value> operandList;

    public User(Type type) {
        super(type);
        operandList = new HashMap<>();
    }

    public HashMap<Integer, Value> getOperandList() {
        return operandList;
    }

    public int getOperandNum() {
        return operandList.size();
    }

    public void addOperand(Value op) {
        // Appends at the position equal to the current count; after a removal leaves keys 0 and 2,
        // the count is 2 and the call throws because position 2 is taken.
        addOperand(getOperandNum(), op);
    }

    public void addOperand(int position, Value op) {
        // A taken position is rejected rather than overwritten; setOperand is the way to replace
        // an operand.
        if (!operandList.containsKey(position)) {
            operandList.put(position, op);
            op.addUseList(this);
        } else {
            throw new RuntimeException("The position to add operand has been used!");
        }
    }

    public void removeOperand(int position) {
        if (operandList.containsKey(position)) {
            Value value = operandList.get(position);
            value.removeUseList(this);
            operandList.remove(position);
        } else {
            throw new RuntimeException("OperandList has no value at specified position!");
        }
    }

    public Value getOperand(int position) {
        if (!operandList.containsKey(position)) {
            throw new RuntimeException("Operand at " + position + " missed!");
        }
        return operandList.get(position);
    }

    /**
     * Replaces only an existing position; an empty position is left as it is, with no error.
     */
    public void setOperand(int position, Value op) {
        if (operandList.containsKey(position)) {
            Value value = operandList.get(position);
            value.removeUseList(this);
            operandList.put(position, op);
            op.addUseList(this);
        }
    }

    /**
     * Places the list at positions 0 to n-1 and throws at the first position already taken.
     */
    public void addOperands(List<Value> parameters) {
        int size = parameters.size();
        for (int i = 0;i < size;i++) {
            addOperand(i, parameters.get(i));
        }
    }

}
