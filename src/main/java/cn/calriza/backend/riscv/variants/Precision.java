/*
 * Two precisions whose text already includes the leading dot, so ".s" or ".d" can be appended as
 * is.
 */
package cn.calriza.backend.riscv.variants;

public enum Precision {
	SINGLE, DOUBLE;
	public String toString() {
		switch (this) {
			case SINGLE:
				return ".s";
			case DOUBLE:
				return ".d";
			default:
				return null;
		}
	}
}
