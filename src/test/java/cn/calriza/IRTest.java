/*
 * Runs SysY programs through the -i0 route, where clang links the emitted prog0.ll with the
 * runtime library and runs it, and checks output and exit code. The last case also compares
 * against the assembly route through runBoth.
 */
package cn.calriza;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The -i0 job: the .ll that clang links with stubs/sylib.c prints the program's results.
 */
class IRTest {
    @TempDir
    Path dir;

    @Test
    void compilesAProgramToIRThatClangRuns() throws Exception {
        String source = """
                int total = 0;
                const int weights[3] = {1, 2, 3};
                int sum(int a[], int n) {
                    int i = 0, s = 0;
                    while (i < n) {
                        if (a[i] < 0) { i = i + 1; continue; }
                        if (a[i] > 100) break;
                        s = s + a[i] * weights[i % 3];
                        i = i + 1;
                    }
                    return s;
                }
                int fact(int n) { if (n <= 1) return 1; return n * fact(n - 1); }
                int main() {
                    int a[5] = {4, -1, 2, 500, 7};
                    total = sum(a, 5);
                    int x = getint();
                    if (x > 0 && x < 10 || x == -1) putint(1); else putint(0);
                    float f = x / 2.0 + 0.25;
                    int t = f;
                    putch(32); putint(total); putch(32); putint(fact(5)); putch(32); putint(t);
                    putch(32); putfloat(f); putch(10);
                    return total + t;
                }
                """;
        Toolchain.Run run = Toolchain.runIR(dir, source, "7\n");
        // sum adds 4*1 and 2*3, skips -1 and breaks at 500, so total is 10. x=7 prints 1. f =
        // 7/2.0+0.25 = 3.75 and t = 3. fact(5) = 120. The exit code is 10+3 = 13.
        assertEquals("1 10 120 3 0x1.ep+1\n", run.out());
        assertEquals(13, run.exit());
    }

    @Test
    void arraysDecayToPointersToTheirFirstElement() throws Exception {
        String source = """
                int m[2][3] = {{1, 2, 3}, {4, 5, 6}};
                void row(int a[][3], int i) { putarray(3, a[i]); }
                int msum(int a[][3], int r) {
                    int i = 0, s = 0;
                    while (i < r) { int j = 0; while (j < 3) { s = s + a[i][j]; j = j + 1; } i = i + 1; }
                    row(a, r - 1);
                    return s;
                }
                int main() { int l[4][2] = {1, 2, {3}, 4}; putarray(2, l[2]); putint(msum(m, 2)); return 0; }
                """;
        // l[2] is {4,0}. msum adds 1..6 = 21 after row prints m[1] as 4 5 6.
        assertEquals("2: 4 0\n3: 4 5 6\n21", Toolchain.runIR(dir, source, "").out());
    }

    @Test
    void argumentsAreConvertedToTheirParameterTypes() throws Exception {
        String source = """
                float mix(int a, float b, int c, float d) { return a + b + c + d; }
                int main() { putfloat(3); putch(32); putint(mix(1.5, 1, 2, 3)); return mix(3, 2.5, 7, 2) / 3.5; }
                """;
        Toolchain.Run run = Toolchain.runIR(dir, source, "");
        // putfloat(3) widens 3 to 3.0. mix(1.5,1,2,3) truncates a to 1 and sums to 7.
        // mix(3,2.5,7,2) = 14.5, and 14.5/3.5 truncates to exit code 4.
        assertEquals("0x1.8p+1 7", run.out());
        assertEquals(4, run.exit());
    }

    @Test
    void comparisonResultsAreWidenedToInt() throws Exception {
        String source = """
                int not(int v) { return !v; }
                int main() {
                    int x = 0, y = 3, z = !y;
                    putint(!x); putint(!y); putint(z); putint(not(0));
                    if (1 == x < y) putint(1); if (y > x > 0) putint(2); if (x < y != y < x) putint(3);
                    return 0;
                }
                """;
        // !x, !y, z and not(0) print 1 0 0 1. Then 1 == (x<y), (y>x) > 0 and (x<y) != (y<x) all
        // compare 0/1 ints, giving 1, 2 and 3.
        assertEquals("1001123", Toolchain.runBoth(dir, source, "").out());
    }
}
