/*
 * Flag whose text is a suffix: empty for BLANK, "i" for IMMEDIATE.
 */
package cn.calriza.backend.riscv.variants;

public enum Imm {
	BLANK,
	IMMEDIATE;
	public String toString() {
		switch (this) {
			case BLANK:
				return "";
			case IMMEDIATE:
				return "i";
			default:
				return null;
		}
	}
}
