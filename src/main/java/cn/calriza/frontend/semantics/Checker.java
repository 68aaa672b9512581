/*
 * Keeps the scope stack used for semantic checks, with the global scope always at the bottom and a
 * function-hiding tracker changed in step with it. Callers must pair each enterScope with an
 * exitScope. Name lookups walk the stack from the innermost scope outward, while function lookups
 * go only to the global scope. Declaring a name that matches a global function marks that function
 * hidden, so later calls to it fail legalFunctionUsage.
 */
package cn.calriza.frontend.semantics;

import cn.calriza.frontend.semantics.constraints.FunctionHidingConstraint;
import cn.calriza.frontend.semantics.constraints.FunctionIdentConstraint;
import cn.calriza.frontend.semantics.constraints.IdentConstraint;
import cn.calriza.frontend.semantics.constraints.ScopeConstraint;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class Checker {

    /**
     * push adds at the head, so iterating this deque visits the innermost scope first and the
     * global scope last.
     */
    private final Deque<ScopeConstraint> scopes = new ArrayDeque<>();

    private final ScopeConstraint globalScope = new ScopeConstraint();

    // 函数隐藏检查器
    private final FunctionHidingConstraint functionHidingConstraint = new FunctionHidingConstraint();

    // 当前正在定义的函数
    private FunctionIdentConstraint currentFunctionContext = null;
    private ScopeConstraint currentScope;
    /**
     * Only while this is true are the current function's parameters checked in legalIdentUsage.
     */
    boolean definingFunction = false;

    public Checker() {
        scopes.push(globalScope);
    }

    public void enterScope() {
        scopes.push(new ScopeConstraint());
        // Scope changes are mirrored on the hiding tracker so a hide added inside a block is tied
        // to that block's nesting.
        functionHidingConstraint.enterScope();
    }

    public void exitScope() {
        scopes.pop();
        functionHidingConstraint.exitScope();
    }

    public boolean containsMain() {
        // 使用法约束检查：存在 main 函数
        if (!globalScope.legalIdentUsage("main")) {
            return false;
        }

        // 定义约束检查：main 函数返回值为 int 且无参数
        FunctionIdentConstraint mainFunc = globalScope.getFuncIdent("main");
        // main must return int and take no parameters.
        return mainFunc != null && "int".equals(mainFunc.returnType) && mainFunc.params.isEmpty();
    }

    public boolean legalIdentDecl(String identName) {
        // Only the innermost scope is consulted, so redeclaring a name from an outer scope is
        // accepted as shadowing.
        assert scopes.peek() != null;
        return scopes.peek().legalIdentDecl(identName);
    }

    public boolean legalIdentUsage(String identName) {
        // 首先检查当前函数上下文的参数
        if (definingFunction && currentFunctionContext != null) {
            // Parameters are checked before any scope, since they are held on the function and not
            // in a scope.
            for (IdentConstraint param : currentFunctionContext.params) {
                if (identName.equals(param.identName)) {
                    return true;
                }
            }
        }

        for (ScopeConstraint scope : scopes) {
            if (scope.legalIdentUsage(identName)) {
                return true;
            }
        }
        return false;
    }

    public boolean legalFunctionUsage(String funcName, List<String> paramTypes) {
        // 检查函数是否存在
        if (!(globalScope.getIdent(funcName) instanceof FunctionIdentConstraint function)) {
            return false;
        }

        // The arguments match the parameters in number, except for putf, which takes a format and
        // any number of values; an array parameter takes an address (a type ending in "*") where a
        // scalar one takes an int or float.
        List<IdentConstraint> params = function.params;
        if (params.size() != paramTypes.size() && !"putf".equals(funcName)) {
            return false;
        }
        for (int i = 0; i < Math.min(params.size(), paramTypes.size()); i++) {
            // Example: for a function with one array parameter, the argument types ["int*"] pass
            // this check, but ["int"] fails because the parameter is ARRAY and the type has no
            // "*".
            if ((params.get(i).typeConstraint == IdentConstraint.TypeConstraint.ARRAY) != paramTypes.get(i).endsWith("*")) {
                return false;
            }
        }

        // 检查函数是否被隐藏
        return !functionHidingConstraint.isHidden(funcName);
    }

    public void addFunctionDefinition(FunctionIdentConstraint functionIdentConstraint) {
        // Recording the function here makes its parameters visible to legalIdentUsage while its
        // body is checked.
        currentFunctionContext = functionIdentConstraint;
        globalScope.addIdentDecl(functionIdentConstraint);
    }

    public void addIdentDefinition(IdentConstraint identConstraint) {
        // 检查是否需要隐藏函数
        if (globalScope.getIdent(identConstraint.identName) instanceof FunctionIdentConstraint) {
            functionHidingConstraint.addHiddenFunction(identConstraint.identName);
        }
        assert scopes.peek() != null;
        scopes.peek().addIdentDecl(identConstraint);
    }
}
