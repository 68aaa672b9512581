/*
 * Feeds single SysY sources to the compiler and checks what it prints. The checks cover the token
 * and parse-tree dumps requested by -f1 and -f2, lexical and syntax errors with their positions,
 * and semantic errors about scopes, calls and main. Each semantic case must name the offending
 * symbol and leave no prog.s behind.
 */
package cn.calriza;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tokens, the parse tree, and the lexical, syntax and semantic errors that stop a compilation.
 */
class FrontEndTest {
    @TempDir
    Path dir;

    private String compile(String source) throws Exception {
        return Toolchain.compile(dir, source, dir.resolve("prog.s").toString());
    }

    /**
     * A semantic error must name the symbol and also stop before any assembly file is written.
     */
    private void assertSemanticError(String source, String name) throws Exception {
        String out = compile(source);
        assertTrue(out.contains("semantic error : ") && out.contains(name), out);
        assertFalse(Files.exists(dir.resolve("prog.s")), "assembly written despite the error");
    }

    @Test
    void lexiconListsTheTokens() throws Exception {
        // Each token prints as its kind followed by its text, and the hex constant keeps its
        // written form 0x1F.
        String out = Toolchain.compile(dir, "int main() { return 0x1F; }", "-f1", dir.resolve("prog.s").toString());
        assertTrue(out.contains("'int' int\nIdent main\n'(' (\n')' )\n'{' {\n'return' return\nHexadecimalIntConstant 0x1F\n"), out);
    }

    @Test
    void syntaxPrintsTheParseTree() throws Exception {
        String out = Toolchain.compile(dir, "int main() { return 0; }", "-f2", dir.resolve("prog.s").toString());
        assertTrue(out.contains("(compUnit (funcDef (funcType int) main ( ) (block { "), out);
    }

    @Test
    void lexicalErrorStopsTheCompilation() throws Exception {
        String out = compile("int main() {\n  int a = 1 @ 2;\n  return a;\n}\n");
        assertTrue(out.contains("line 2 : 12 token recognition error at: '@'"), out);
        assertTrue(out.contains("compilation failed!"), out);
    }

    @Test
    void syntaxErrorStopsTheCompilation() throws Exception {
        String out = compile("int main() {\n  int a = 1\n}\n");
        assertTrue(out.contains("syntax error at line 3 : 0 "), out);
        assertTrue(out.contains("compilation failed!"), out);
    }

    @Test
    void functionDefinedTwiceIsASemanticError() throws Exception {
        assertSemanticError("int f() { return 1; }\nint f() { return 2; }\nint main() { return f(); }\n", "duplicated");
    }

    @Test
    void namesMustBeDeclaredInScope() throws Exception {
        assertSemanticError("int main() { return y; }", "y");
        assertSemanticError("int main() { { int z = 1; } return z; }", "z");
        // A parameter is visible only inside its own function, so main cannot read p.
        assertSemanticError("int f(int p) { return p; }\nint main() { return p; }", "p");
    }

    @Test
    void aScopeDeclaresANameOnceWhileInnerScopesShadowIt() throws Exception {
        // Redeclaring a name in the same scope is an error even when the kinds differ, such as
        // const against variable or array against float.
        assertSemanticError("int main() { int a = 1; const int a = 2; return a; }", "a");
        assertSemanticError("int g[2]; float g; int main() { return 0; }", "g");
        // Parameters and inner blocks may shadow the global a, so this program must compile.
        String out = compile("int a = 1; int f(int a) { { int a = 3; } return a; } int main() { int a = 2; { int a = 3; } return f(a); }");
        assertTrue(out.contains("compilation succeeded"), out);
    }

    @Test
    void calledFunctionsMustBeDeclaredAndNotHidden() throws Exception {
        assertSemanticError("int main() { return f(1); }", "f");
        // A local variable named like a function hides it, so calling f or putint fails, and
        // calling the plain variable x fails too.
        assertSemanticError("int f() { return 1; }\nint main() { int f = 2; return f(); }", "f");
        assertSemanticError("int main() { int putint = 2; putint(putint); return 0; }", "putint");
        assertSemanticError("int x; int main() { return x(); }", "function x");
    }

    @Test
    void callArgumentsMatchTheParameters() throws Exception {
        assertSemanticError("int f(int a) { return a; }\nint main() { return f(); }", "function f");
        // Wrong argument count, an array passed for an int, and an int passed for an array are all
        // rejected.
        assertSemanticError("int f(int a) { return a; }\nint main() { int a[2]; return f(a); }", "function f");
        assertSemanticError("int main() { putarray(2, 3); return 0; }", "function putarray");
    }

    @Test
    void programNeedsIntMainWithoutParameters() throws Exception {
        // The program fails without main, with void main, and with a main that takes parameters.
        assertSemanticError("int f() { return 0; }", "main");
        assertSemanticError("void main() { }", "main");
        assertSemanticError("int main(int argc) { return 0; }", "main");
    }
}
