/*
 * Holds the backend output for one module in three ordered lists: globals, functions and string
 * literals. CodeGenerator fills it, and Emitter prints each list in the order it holds.
 */
package cn.calriza.backend;

import cn.calriza.backend.operand.symbol.GlobalVar;
import cn.calriza.backend.riscv.RVFunction;
import cn.calriza.ir.value.initializer.constants.StringLiteral;

import java.util.ArrayList;

public class RiscvAsm {

    private ArrayList<GlobalVar> globalVars = new ArrayList<>();
    private ArrayList<RVFunction> rvFunctions = new ArrayList<>();
    private ArrayList<StringLiteral> stringLiterals = new ArrayList<>();

    public RiscvAsm() {
    }

    public void addFunction(RVFunction rvFunction) {
        this.rvFunctions.add(rvFunction);
    }

    public void addGlobalVar(GlobalVar globalVar) {
        this.globalVars.add(globalVar);
    }

    /**
     * 获取函数列表
     *
     * @return 所有函数
     */
    public ArrayList<RVFunction> getRvFunctions() {
        // Returns the live list, so any change made through it shows up in what is emitted.
        return rvFunctions;
    }


    /**
     * 获取全局变量列表
     *
     * @return 所有全局变量
     */
    public ArrayList<GlobalVar> getGlobalVars() {
        return globalVars;
    }

    public void setGlobalVars(ArrayList<GlobalVar> globalVars) {
        this.globalVars = globalVars;
    }

    public ArrayList<StringLiteral> getStringLiterals() {
        return stringLiterals;
    }

    public void setStringLiterals(ArrayList<StringLiteral> stringLiterals) {
        // Keeps the caller's list itself rather than a copy, so later additions its owner makes to
        // that list also appear here.
        this.stringLiterals = stringLiterals;
    }

    public void setRvFunctions(ArrayList<RVFunction> rvFunctions) {
        this.rvFunctions = rvFunctions;
    }
}
