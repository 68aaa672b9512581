/*
 * Runs the whole compilation for one Config. It reads the source file, then lexes and parses it
 * with a listener that aborts on the first error. The semantic pass builds and improves the IR
 * module, and the IR may optionally be written out. It then generates RISC-V assembly, allocates
 * registers, lays out frames and emits the result to the target. Each frontend stage prints a
 * message and returns early when it fails, so later stages never see a partial tree or module. IR
 * output failures are only reported, and compilation continues.
 */
package cn.calriza.service;

import cn.calriza.backend.CodeGenerator;
import cn.calriza.backend.Emitter;
import cn.calriza.backend.RiscvAsm;
import cn.calriza.backend.post.frame.FrameManager;
import cn.calriza.backend.post.regAlloca.SimpleLinearAlloc;
import cn.calriza.frontend.antlr.SysyLexer;
import cn.calriza.frontend.antlr.SysyParser;
import cn.calriza.frontend.semantics.Semanticist;
import cn.calriza.ir.IROutput;

import java.io.IOException;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.ParseTree;

public class Driver {
    final
    Config config;

    /**
     * The lexer and the parser share this one listener. It throws on the first error, and the
     * parse-stage catch turns that into a "compilation failed!" message.
     */
    final
    ErrorHandler errorHandler = new ErrorHandler();



    public Driver(Config config) {
        this.config = config;
    }


    public void execute(){

        var startTime = System.currentTimeMillis();
        CharStream input;
        try {
            input = CharStreams.fromFileName(config.source);
        }
        catch (IOException e){
            System.out.println("IOException while reading input file");
            System.out.println(e.getClass().getName());
            return;
        }


        ParseTree parseTreeRoot;
        try {
            SysyLexer lexer = new SysyLexer(input);
            // Removing the default console listeners leaves only the handler, so each error is
            // printed once and stops the run instead of being recovered from.
            lexer.removeErrorListeners();
            lexer.addErrorListener(errorHandler.syntaxErrorHandler);
            CommonTokenStream tokens = new CommonTokenStream(lexer);
            if (this.config.saveLexicon) {
                // fill buffers every token up front so they can be printed; the parser then reads
                // from the same buffer.
                tokens.fill();
                for (Token token : tokens.getTokens()) {
                    System.out.println(lexer.getVocabulary().getDisplayName(token.getType()) + " " + token.getText());
                }
            }
            SysyParser parser = new SysyParser(tokens);
            parser.removeErrorListeners();
            parser.addErrorListener(errorHandler.syntaxErrorHandler);
            parseTreeRoot = parser.compUnit();
            if (this.config.saveSyntax) {
                System.out.println(parseTreeRoot.toStringTree(parser));
            }
        }
        catch (RuntimeException e) {
            System.out.println("compilation failed!");
            return;
        }


        cn.calriza.ir.Module root;
        try{
            Semanticist semanticist = new Semanticist();
            semanticist.visit(parseTreeRoot);
            root = semanticist.getModule();
            // selfImproving runs inside the try, so a RuntimeException from it is also reported as
            // a semantic error.
            root.selfImproving();
        }
        catch (RuntimeException e){
            System.out.println("semantic error : " + e.getMessage());
            e.printStackTrace();
            return;
        }


        if (this.config.saveIR0){
            try {
                IROutput irOutput = new IROutput(this.config.source);
                irOutput.generateIR(root);
            }
            catch (Exception e) {
                System.out.println("ir generation error : " + e.getMessage());
            }
        }

        System.out.println("start of middle!");

        System.out.println("start of backend!");
        System.out.println("to be implemented!");

        CodeGenerator gen = CodeGenerator.getInstance();
        RiscvAsm riscv = gen.generate(root);

        // Register allocation and frame management work on the same RiscvAsm in turn, before the
        // emitter writes it to the target.
        var regAlloca = new SimpleLinearAlloc(riscv);
        regAlloca.allocateAll();

        FrameManager.getInstance().manage(riscv);

        var emitter = new Emitter(config.source, config.target);
        emitter.emit(riscv);




        // startTime is reused to hold the elapsed time in milliseconds; for 1500 ms the message
        // shows 1.5 s.
        startTime = System.currentTimeMillis() - startTime;
        System.out.println("compilation succeeded in " + (double)startTime / 1000 + " s");


    }
}
