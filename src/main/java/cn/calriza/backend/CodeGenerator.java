/*
 * Lowers an IR module into a RiscvAsm that holds RISC-V global variables, string literals and
 * functions, which an emitter prints later. Globals are converted first and kept in a map from IR
 * global to backend symbol. Every per-block instruction builder receives that map, so globals must
 * be registered before any function is lowered. Each internal function becomes an RVFunction, and
 * all of its blocks are created before any instruction is translated.
 */
package cn.calriza.backend;

import cn.calriza.backend.operand.register.FloatRegisterPool;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.symbol.GlobalVar;
import cn.calriza.backend.riscv.RVBasicBlock;
import cn.calriza.backend.riscv.RVFunction;
import cn.calriza.backend.riscv.RVInstrBuilder;
import cn.calriza.ir.value.BasicBlock;
import cn.calriza.ir.value.Function;
import cn.calriza.ir.value.GlobalVariable;
import cn.calriza.ir.value.user.instructions.Instruction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class CodeGenerator {
    /**
     * The single instance is created lazily, so the global map below persists across calls to
     * generate.
     */
    private static CodeGenerator instance;
    /**
     * 寄存器池，用于分配寄存器
     */
    private final IntRegisterPool intRegisterPool = IntRegisterPool.getInstance();
    private final FloatRegisterPool floatRegisterPool = FloatRegisterPool.getInstance();

    /**
     * Filled by handleGlobalVariables and read by instruction builders to turn references to IR
     * globals into backend symbols; the shown code never removes entries.
     */
    private Map<GlobalVariable, GlobalVar> globalVarMap = new HashMap<>();

    private CodeGenerator() {
    }

    public static CodeGenerator getInstance() {
        if (instance == null) {
            instance = new CodeGenerator();
        }
        return instance;
    }

    /**
     * 生成后端代码
     * 
     * @param irModule IR模块
     * @return 后端代码
     */
    public RiscvAsm generate(cn.calriza.ir.Module irModule) {
        RiscvAsm riscvAsm = new RiscvAsm();

        // 处理全局变量
        handleGlobalVariables(irModule.getGlobalVars(), riscvAsm);
        // The module's own list is handed over, not copied.
        riscvAsm.setStringLiterals(irModule.getStringLiterals());

        // 处理函数定义
        handleFunction(irModule.getFunctions(), riscvAsm);

        return riscvAsm;
    }

    /**
     * 处理全局变量
     *
     * @param irGlobalVariables IR全局变量
     */
    private void handleGlobalVariables(ArrayList<GlobalVariable> irGlobalVariables, RiscvAsm riscvAsm) {
        for (GlobalVariable irGV : irGlobalVariables) {
            GlobalVar rvGV = new GlobalVar(irGV);
            globalVarMap.put(irGV, rvGV);
            riscvAsm.addGlobalVar(rvGV);
        }
    }

    /**
     * 处理函数定义
     *
     * @param functions	IR函数定义
     */
    private void handleFunction(LinkedList<Function> functions, RiscvAsm riscvAsm) {
        for (Function function : functions) {
            // 跳过外部函数
            if (!function.isInternal()) {
                // A function whose isInternal is false produces no RVFunction and no assembly.
                continue;
            }

            // 创建RVFunction
            RVFunction rvFunction = new RVFunction(function);

            // 先把所有block初始化，方便其他块使用成员函数
            for (BasicBlock irBasicBlock : function.getBlocks()) {
                rvFunction.addBlock(irBasicBlock);
            }

            // 处理每一个基本块
            for (BasicBlock irBasicBlock : function.getBlocks()) {
                RVBasicBlock rvBasicBlock = rvFunction.getRVBasicBlock(irBasicBlock);

                // 处理每一条指令
                RVInstrBuilder instrBuilder = new RVInstrBuilder(rvFunction, globalVarMap);
                for (Instruction instrs : irBasicBlock.getInstructions()) {
                    // Within a block the output follows IR instruction order, and blocks keep the
                    // IR's order.
                    rvBasicBlock.addInstrsAtTail(instrBuilder.buildRVInstruction(instrs));
                }
            }

            riscvAsm.addFunction(rvFunction);
        }
    }


}
