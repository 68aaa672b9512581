/*
 * Holds one compilation unit: global variables, string literals and functions, each kept in
 * insertion order. Literals get sequential global names when they are added. toString prints the
 * globals, then the literal definitions, then the functions, and IROutput writes that text once
 * names are assigned.
 */
package cn.calriza.ir;

import cn.calriza.ir.value.Function;
import cn.calriza.ir.value.GlobalVariable;
import cn.calriza.ir.value.initializer.constants.StringLiteral;

import java.util.ArrayList;
import java.util.LinkedList;

public class Module {
    private final LinkedList<Function> functions;
    private final ArrayList<GlobalVariable> globalVars;
    private final ArrayList<StringLiteral> stringLiterals = new ArrayList<>();

    public Module() {
        this.functions = new LinkedList<>();
        this.globalVars = new ArrayList<>();
    }

    public LinkedList<Function> getFunctions() {
        return functions;
    }

    public ArrayList<GlobalVariable> getGlobalVars() {
        return globalVars;
    }

    public void addFunction(Function func) {
        functions.add(func);
    }

    public void addGlobalVar(GlobalVariable gloVar) {
        globalVars.add(gloVar);
    }

    public ArrayList<StringLiteral> getStringLiterals() {
        return stringLiterals;
    }

    /**
     * Each literal gets its own private constant, @.str0, @.str1, ...
     */
    public void addStringLiteral(StringLiteral literal) {
        // The name uses the list size before the literal is added, so it matches the literal's
        // index: the first becomes @.str0 and the third @.str2.
        literal.setGlobalName("@.str" + stringLiterals.size());
        stringLiterals.add(literal);
    }

    public int getFuncNum() {
        return functions.size();
    }

    public int getGlbVarNum() {
        return globalVars.size();
    }

    public Function getFuncByName(String funcName) {
        for (Function func : functions) {
            // Function names carry the @ sigil, so the plain name is prefixed before comparing.
            // The first match wins, and null means no function has that name.
            if (func.getName().equals("@" + funcName)) {
                return func;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Output order is every global, then each literal's definition, then one blank line, then
        // each function followed by a blank line.
        StringBuilder sb = new StringBuilder();
        int glbSize = globalVars.size(), funcSize = functions.size();
        for (int i = 0; i < glbSize; i++) {
            sb.append(globalVars.get(i));
        }
        for (StringLiteral literal : stringLiterals) {
            sb.append(literal.getDefinition());
        }
        sb.append("\n");
        for (int i = 0; i < funcSize; i++) {
            sb.append(functions.get(i));
            sb.append("\n");
        }
        return sb.toString();
    }

    // 这里是用来增强效果用的
    public void selfImproving() {
        // Delegates to each function in module order.
        for (Function func : functions) {
            func.selfImproving();
        }
    }
}
