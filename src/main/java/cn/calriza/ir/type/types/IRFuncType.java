/*
 * Describes a function type by its return type and its parameter types in order. The list is kept
 * as the same reference that was passed in, so getParamsNum counts whatever that list holds at
 * call time.
 */
package cn.calriza.ir.type.types;

import cn.calriza.ir.type.Type;

import java.util.List;

/**
 * A function's return type and parameter types, in order.
 */
public class IRFuncType extends Type {
    private Type returnType;
    private List<Type> parameters;

    public IRFuncType(Type returnType, List<Type> parameters) {
        this.returnType = returnType;
        this.parameters = parameters;
    }

    public Type getReturnType() {
        return returnType;
    }

    public List<Type> getParameters() {
        return parameters;
    }

    public int getParamsNum() {
        return parameters.size();
    }

    @Override
    public IRTypeCategory getCategory() {
        return IRTypeCategory.FUNC;
    }
}
