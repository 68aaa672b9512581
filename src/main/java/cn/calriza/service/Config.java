/*
 * Holds compiler options: the source and target paths, plus flags that turn on printing or saving
 * of intermediate stages. Each save method can only turn its flag on, and Driver reads the fields
 * directly.
 */
package cn.calriza.service;

public class Config {

    /**
     * Empty until setSource is called; Driver opens this path and also passes it to IR output and
     * the emitter.
     */
    protected String source = "";

    protected String target = "";

    protected boolean saveLexicon;

    protected boolean saveSyntax;

    protected boolean saveSemantics;

    protected boolean saveIR0;


    public void setSource(String source) {
        this.source = source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void saveLexicon() {
        this.saveLexicon = true;
    }

    public void saveSyntax() {
        this.saveSyntax = true;
    }

    public void saveSemantics() {
        this.saveSemantics = true;
    }

    public void saveIR0() {
        this.saveIR0 = true;
    }
}
