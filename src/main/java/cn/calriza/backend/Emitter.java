/*
 * Writes a RiscvAsm to the target assembly file. It produces a .data section holding globals and
 * string literals, then a .text section holding each function's labelled blocks. The whole text is
 * built in one StringBuilder and written in a single call, and the file is opened only after
 * building finishes.
 */
package cn.calriza.backend;

import cn.calriza.backend.operand.symbol.GlobalVar;
import cn.calriza.backend.riscv.RVBasicBlock;
import cn.calriza.backend.riscv.RVFunction;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.ir.value.initializer.constants.StringLiteral;

import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

public class Emitter {
    private String source;
    private String target;

    public Emitter(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public void emit(RiscvAsm riscvAsm) {
        StringBuilder sb = new StringBuilder();

        // Globals are written in .data before the .text directive, each carrying its own
        // directives.
        sb.append(".Ltext0:\n");
        sb.append("\t.data\n");

        for (GlobalVar globalVar : riscvAsm.getGlobalVars()) {
            sb.append(globalVar.toString());
        }

        // String literals (putf's formats) live under their own labels, .str0, .str1, ...
        for (StringLiteral literal : riscvAsm.getStringLiterals()) {
            // The label is the literal's global name with its first character dropped, and the
            // value is written exactly as getValue returns it.
            sb.append(literal.getGlobalName().substring(1)).append(":\n\t.string ").append(literal.getValue()).append("\n");
        }

        sb.append("\t.text\n");

        for (RVFunction function : riscvAsm.getRvFunctions()) {
            // Each function is exported and typed as a function before its label, and its first
            // block label comes right after that label.
            sb.append("\t.global ").append(function.getName()).append("\n");
            sb.append("\t.type ").append(function.getName()).append(",@function\n");
            sb.append(function.getName() + ":\n");
            for (RVBasicBlock block : function.getBlocks()) {
                sb.append(block.getLabel().getName()).append(":\n");
                for (RVInstruction rvInstruction : block.getInstructions()) {
                    // Instructions are indented with a tab under their block label, one per line,
                    // in the form given by each instruction's toString.
                    sb.append("\t" + rvInstruction.toString() + "\n");
                }
            }
        }

        // The file is closed whatever happens, and a failure to write stops the compilation.
        try (FileWriter fileWriter = new FileWriter(target)) {
            fileWriter.append(sb);
            fileWriter.flush();
        } catch (IOException ioException) {
            ioException.printStackTrace();
            throw new UncheckedIOException(ioException);
        }
    }

}
