/*
 * Four widths whose toString gives a single-letter suffix, b, h, w or d, in declaration order.
 */
package cn.calriza.backend.riscv.variants;

public enum Length {
	BYTE, HALFWORD, WORD, DOUBLEWORD;
	public String toString() {
		switch (this) {
			case BYTE:
				return "b";
			case HALFWORD:
				return "h";
			case WORD:
				return "w";
			case DOUBLEWORD:
				return "d";
			default:
				return null;
		}
	}
}
