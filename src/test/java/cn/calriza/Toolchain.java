package cn.calriza;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the compiler through its own start, and its outputs with clang or riscv64 gcc and qemu,
 * linked with stubs/sylib.c. A missing tool fails the test.
 */
class Toolchain {
    /**
     * The path resolves against the working directory, so the tests must run from the project
     * root.
     */
    static final Path SYLIB = Path.of("stubs/sylib.c").toAbsolutePath();

    record Run(String out, int exit) {
    }

    /**
     * Writes prog.sy in dir, runs Compiler.main with the given options and returns what it printed.
     */
    static String compile(Path dir, String source, String... options) throws IOException {
        Path sy = dir.resolve("prog.sy");
        Files.writeString(sy, source);
        List<String> args = new ArrayList<>(List.of(options));
        // Compiler matches arguments by suffix and flag, so putting the source last does not
        // change their meaning.
        args.add(sy.toString());
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            Compiler.main(args.toArray(new String[0]));
        } finally {
            // Restored in finally, so a throwing compiler does not leave System.out captured for
            // later tests.
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static Run run(Path dir, String input, String... command) throws IOException, InterruptedException {
        // stderr goes straight to the test log, so a tool's diagnostics are not mixed into the
        // compared output.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing stdin gives the program end of input once the given text is read.
        process.getOutputStream().close();
        // This reads until the process closes stdout, so a hung program blocks here before the
        // timeout below applies.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // waitFor returns false on timeout, which fails the test.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), String.join(" ", command) + " timed out");
        return new Run(out, process.exitValue());
    }

    /**
     * The -i0 route: prog0.ll linked by clang and run.
     */
    static Run runIR(Path dir, String source, String input) throws IOException, InterruptedException {
        // The .s path is passed along with -i0; clang then reads prog0.ll from the same directory.
        compile(dir, source, dir.resolve("prog.s").toString(), "-i0");
        // -w silences clang's warnings, so only a nonzero exit counts as refusal.
        assertEquals(0, run(dir, "", "clang", "-w", "prog0.ll", SYLIB.toString(), "-o", "prog-ir").exit(), "clang refused prog0.ll");
        return run(dir, input, "./prog-ir");
    }

    /**
     * Both routes on one program: the .s under qemu must print what the .ll prints, with the same
     * exit code; returns that run.
     */
    static Run runBoth(Path dir, String source, String input) throws IOException, InterruptedException {
        Run ir = runIR(dir, source, input);
        // -static lets qemu-riscv64 run the binary without a RISC-V dynamic loader.
        Run gcc = run(dir, "", "riscv64-linux-gnu-gcc", "-static", "prog.s", SYLIB.toString(), "-o", "prog-rv");
        assertEquals(0, gcc.exit(), "riscv64-linux-gnu-gcc refused prog.s");
        Run rv = run(dir, input, "qemu-riscv64", "./prog-rv");
        // Record equality compares both the printed output and the exit code.
        assertEquals(ir, rv, "the assembly route differs from the IR route");
        return rv;
    }
}
