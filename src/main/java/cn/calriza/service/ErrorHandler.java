/*
 * Supplies one ANTLR error listener that prints lexer and parser errors in different formats and
 * then throws. The first error therefore aborts lexing or parsing, and Driver catches the
 * exception.
 */
package cn.calriza.service;

import cn.calriza.frontend.antlr.SysyLexer;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;

public class ErrorHandler {


    public static class SyntaxErrorHandler extends BaseErrorListener {

        @Override
        public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line, int charPositionInLine, String msg, RecognitionException e) {
            if (recognizer instanceof SysyLexer) {
                // lexical error
                System.out.println("line " + line + " : " + charPositionInLine + " " + msg);
            }
            else {
                // syntax error
                System.out.println("syntax error at line " + line + " : " + charPositionInLine + " " + msg);
            }
            throw new RuntimeException("lexical or syntax error occurred");
        }
    }

    final
    SyntaxErrorHandler syntaxErrorHandler = new SyntaxErrorHandler();


}
