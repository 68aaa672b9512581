package cn.calriza.utils;

/**
 * Two values held together; the empty pair holds nulls.
 */
public class Pair<A, B> {
    private A first;
    private B second;

    /**
     * Both fields stay null, and with no setters this pair stays empty.
     */
    public Pair() {
    }

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
