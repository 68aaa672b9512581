/*
 * Printed as an empty suffix for BLANK or "w" for WORD.
 */
package cn.calriza.backend.riscv.variants;

public enum Word {
	BLANK,
	WORD;
	public String toString() {
		switch (this) {
			case BLANK:
				return "";
			case WORD:
				return "w";
			default:
				return null;
		}
	}
}
