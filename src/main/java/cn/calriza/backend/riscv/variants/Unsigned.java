/*
 * Signedness flag printed as nothing when BLANK and "u" when UNSIGNED, ready to concatenate.
 */
package cn.calriza.backend.riscv.variants;

public enum Unsigned {
	BLANK,
	UNSIGNED;
	public String toString() {
		switch (this) {
			case BLANK:
				return "";
			case UNSIGNED:
				return "u";
			default:
				return null;
		}
	}
}
