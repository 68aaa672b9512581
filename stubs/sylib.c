/*
 * Stand-in for the SysY runtime library: the functions that IRBuilder.addRuntimeSupport declares,
 * with those signatures, reading stdin and writing stdout. Link it with the compiler's output.
 */
#include <stdio.h>
#include <time.h>

int getint(void) { int x = 0; scanf("%d", &x); return x; }
int getch(void) { return getchar(); }
float getfloat(void) { float x = 0; scanf("%a", &x); return x; }

int getarray(int a[]) {
    int n = getint();
    for (int i = 0; i < n; i++) a[i] = getint();
    return n;
}

int getfarray(float a[]) {
    int n = getint();
    for (int i = 0; i < n; i++) a[i] = getfloat();
    return n;
}

void putint(int x) { printf("%d", x); }
void putch(int c) { putchar(c); }
void putfloat(float x) { printf("%a", x); }

void putarray(int n, int a[]) {
    printf("%d:", n);
    for (int i = 0; i < n; i++) printf(" %d", a[i]);
    putchar('\n');
}

void putfarray(int n, float a[]) {
    printf("%d:", n);
    for (int i = 0; i < n; i++) printf(" %a", a[i]);
    putchar('\n');
}

/* The format string and one int, as declared. */
void putf(char *format, int x) { printf(format, x); }

static struct timespec start;

void starttime(void) { clock_gettime(CLOCK_MONOTONIC, &start); }

void stoptime(void) {
    struct timespec end;
    clock_gettime(CLOCK_MONOTONIC, &end);
    fprintf(stderr, "timer: %ld us\n",
            (long) ((end.tv_sec - start.tv_sec) * 1000000 + (end.tv_nsec - start.tv_nsec) / 1000));
}
