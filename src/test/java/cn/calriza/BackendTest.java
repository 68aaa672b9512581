/*
 * Compiles small SysY programs end to end and checks the RISC-V route. Each case goes through
 * assertRuns, which requires the assembly run to match the IR run and then compares the result
 * with fixed expected text and exit code. The programs cover loops with break and continue, nested
 * calls, floats, globals, arrays, many arguments, large frames and string literals.
 */
package cn.calriza;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The assembly job: the .s, assembled and linked by riscv64-linux-gnu-gcc with stubs/sylib.c, runs
 * under qemu-riscv64 and prints what the -i0 route prints, with the same exit code.
 */
class BackendTest {
    @TempDir
    Path dir;

    /**
     * runBoth already fails when the qemu run differs from the clang run, so these asserts pin
     * that shared result to the expected output and exit status.
     */
    private void assertRuns(String source, String input, String out, int exit) throws Exception {
        Toolchain.Run run = Toolchain.runBoth(dir, source, input);
        assertEquals(out, run.out());
        assertEquals(exit, run.exit());
    }

    @Test
    void compilesAProgramToAssemblyThatQemuRuns() throws Exception {
        String source = """
                int main() {
                    int n = getint(), s = 0;
                    while (n > 0) {
                        int v = getint();
                        n = n - 1;
                        if (v < 0) continue;
                        if (v == 99) break;
                        s = s + v;
                    }
                    putint(s);
                    return s % 7;
                }
                """;
        // n is 5. The loop reads 4 (s=4), then -3 (skipped by continue), then 10 (s=14); 99 then
        // breaks the loop, so 8 is never read. The program prints 14 and exits with 14 % 7 = 0.
        assertRuns(source, "5 4 -3 10 99 8\n", "14", 0);
    }

    @Test
    void callResultsSurviveLaterCalls() throws Exception {
        String source = """
                int fib(int n) { if (n < 2) return n; return fib(n - 1) + fib(n - 2); }
                int gcd(int a, int b) { if (b == 0) return a; return gcd(b, a % b); }
                int f(int a, int b) { return a * 10 + b; }
                int g(int x) { return x + 1; }
                int h(int y) { return y * 2; }
                int add(int a, int b) { return a - b; }
                int main() {
                    int s = 3;
                    putint(fib(10)); putch(32); putint(gcd(84, 36)); putch(32);
                    putint(f(g(4), h(2))); putch(32); putint(add(s, fib(10)));
                    return fib(7);
                }
                """;
        // fib(10)=55, gcd(84,36)=12, f(g(4),h(2)) = f(5,4) = 54 and add(3,55) = -52, and fib(7)=13
        // is the exit code. Each sum must keep a call result while another call runs.
        assertRuns(source, "", "55 12 54 -52", 13);
    }

    @Test
    void floatConstantsConversionsNegationAndCompares() throws Exception {
        String source = """
                int main() {
                    float x = 7.5, y = -x / 2;
                    int i = y, n = 0;
                    float z = i;
                    putfloat(y); putch(32); putint(i); putch(32); putfloat(z); putch(32);
                    if (x > 7) putint(1); if (x >= 7.5) putint(2); if (x < 1e1) putint(3);
                    if (x <= 0.5) putint(4); if (x == 7.5) putint(5); if (x != 7.5) putint(6);
                    if (y) putint(7); if (!y) putint(8);
                    while (z < 0.0) { z = z + 1.5; n = n + 1; }
                    putch(32); putint(n);
                    return -y;
                }
                """;
        // y = -7.5/2 = -3.75, printed as -0x1.ep+1. Conversion to int truncates toward zero,
        // giving -3, which becomes -3.0 as a float. Conditions 1, 2, 3, 5 and 7 hold. z reaches
        // 0.0 after two steps of 1.5. -y = 3.75 truncates to exit code 3.
        assertRuns(source, "", "-0x1.ep+1 -3 -0x1.8p+1 12357 2", 3);
    }

    @Test
    void notAndShortCircuitCompares() throws Exception {
        String source = """
                int calls = 0;
                int tick(int v) { calls = calls + 1; return v; }
                int main() {
                    int a = 0, b = 5;
                    if (!a) putint(1); if (!b) putint(2); if (!(a - b)) putint(3);
                    putint(!a + !b);
                    if (a && tick(1)) putint(4); if (b || tick(1)) putint(5);
                    if (a < b && b <= 5 && tick(1)) putint(6); if (a > b || b != 5 || tick(0)) putint(7);
                    putint(calls);
                    return calls;
                }
                """;
        // !a and !a + !b both print 1. a && tick and b || tick stop before calling tick. Condition
        // 6 calls tick once and condition 7 calls it again with 0, so calls ends at 2.
        assertRuns(source, "", "11562", 2);
    }

    @Test
    void globalsAreWrittenAndRead() throws Exception {
        String source = """
                int gi = 3;
                float gf;
                int counter;
                void bump() { counter = counter + gi; gf = gf + 0.5; }
                int main() { bump(); bump(); gi = 10; bump(); putint(counter); putch(32); putfloat(gf); return counter; }
                """;
        // Uninitialised globals start at zero. Two bumps with gi=3 give counter 6 and gf 1.0; a
        // third with gi=10 gives 16 and 1.5, printed as 0x1.8p+0.
        assertRuns(source, "", "16 0x1.8p+0", 16);
    }

    @Test
    void arraysThroughBothRoutes() throws Exception {
        String source = """
                void sort(int a[], int n) {
                    int i = 0;
                    while (i < n) {
                        int j = 0;
                        while (j < n - i - 1) {
                            if (a[j] > a[j + 1]) { int t = a[j]; a[j] = a[j + 1]; a[j + 1] = t; }
                            j = j + 1;
                        }
                        i = i + 1;
                    }
                }
                int main() { int a[10]; int n = getarray(a); sort(a, n); putarray(n, a); return a[0]; }
                """;
        // getarray reads the count 6, then six values. Sorting through the array parameter leaves
        // 1 2 3 5 8 9 in main's array, and a[0]=1 becomes the exit code.
        assertRuns(source, "6 5 3 9 1 8 2\n", "6: 1 2 3 5 8 9\n", 1);
    }

    @Test
    void arrayParametersOfEachShape() throws Exception {
        String source = """
                int A[2][3] = {{1, 2, 3}, {4, 5, 6}};
                int B[3][2] = {{1, 0}, {0, 1}, {2, 2}};
                int C[2][2];
                int first(int a[]) { return a[0]; }
                void mul(int a[][3], int b[][2], int c[][2]) {
                    int i = 0;
                    while (i < 2) {
                        int j = 0;
                        while (j < 2) {
                            int k = 0; c[i][j] = 0;
                            while (k < 3) { c[i][j] = c[i][j] + a[i][k] * b[k][j]; k = k + 1; }
                            j = j + 1;
                        }
                        i = i + 1;
                    }
                }
                int main() {
                    float f[2];
                    mul(A, B, C);
                    putarray(2, C[0]); putarray(2, C[1]);
                    int n = getfarray(f); putfarray(n, f);
                    return first(A[1]) + first(C[1]);
                }
                """;
        // C = A×B: row 0 is 1+6=7 and 2+6=8, row 1 is 4+12=16 and 5+12=17. The float array echoes
        // 1.0 and -3.0. The exit code is A[1][0]+C[1][0] = 4+16 = 20.
        assertRuns(source, "2 0x1p+0 -0x1.8p+1\n", "2: 7 8\n2: 16 17\n2: 0x1p+0 -0x1.8p+1\n", 20);
    }

    @Test
    void variableIndicesOnLocalAndGlobalArrays() throws Exception {
        String source = """
                int g[5];
                int main() {
                    int a[4][2] = {1, 2, {3}, 4};
                    int i = 0, s = 0;
                    while (i < 4) { int j = 0; while (j < 2) { s = s * 2 + a[i][j]; g[(i + j) % 5] = s; j = j + 1; } i = i + 1; }
                    putint(s); putch(32); putarray(5, g);
                    return g[i - 1];
                }
                """;
        // The initialiser fills rows {1,2}, {3,0}, {4,0}, {0,0}. s doubles and adds each element
        // in turn: 1, 4, 11, 22, 48, 96, 192, 384. Each value goes to g[(i+j)%5], so later writes
        // replace earlier ones. i ends at 4, which returns g[3]=192.
        assertRuns(source, "", "384 5: 1 11 48 192 384\n", 192);
    }

    @Test
    void mixedAndManyArguments() throws Exception {
        String source = """
                int f(int a, float b, int c, float d) { return a * b + c / d; }
                int ten(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j) {
                    return a + b * 2 + c * 3 + d * 4 + e * 5 + f * 6 + g * 7 + h * 8 + i * 9 + j * 10;
                }
                float many(float a, int b, float c, int d, float e, int f, float g, int h, float i, int j, float k,
                           int l, float m, int n, float o, int p, float q, int r, float s) {
                    return a + b + c + d + e + f + g + h + i + j + k + l + m + n + o + p + q + r + s * 100;
                }
                int main() {
                    int a[3] = {1, 2, 3};
                    putint(f(3, 2.5, 7, 2)); putch(32);
                    putint(ten(1, 2, 3, 4, 5, 6, 7, 8, 9, a[2])); putch(32);
                    putfloat(many(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 0.5));
                    return 0;
                }
                """;
        // f gives 3*2.5 + 7/2.0 = 11.0. ten passes more ints than a0-a7 hold; its terms sum to 285
        // plus a[2]*10 = 30, giving 315. many adds 1..18 = 171 plus 0.5*100, giving 221.0, printed
        // as 0x1.bap+7.
        assertRuns(source, "", "11 315 0x1.bap+7", 0);
    }

    @Test
    void frameOverTwoKilobytes() throws Exception {
        String source = """
                int sum() {
                    int a[1000];
                    int i = 0, s = 0;
                    while (i < 1000) { a[i] = i; i = i + 1; }
                    i = 0;
                    while (i < 1000) { s = s + a[i]; i = i + 1; }
                    return s;
                }
                int main() { putint(sum()); return 0; }
                """;
        // a[1000] takes 4000 bytes, beyond the -2048..2047 range of a 12-bit signed offset. The
        // sum 0..999 is 499500.
        assertRuns(source, "", "499500", 0);
    }

    @Test
    void stringLiteralArguments() throws Exception {
        String source = """
                int main() { int x = getint(), n = 3; putf("x = %d\\n", x); putf("%d \\"items\\"\\n", n); return 0; }
                """;
        // The doubled backslashes leave \n and \" escapes in the SysY source, so putf prints
        // newlines and literal quotes.
        assertRuns(source, "42\n", "x = 42\n3 \"items\"\n", 0);
    }
}
