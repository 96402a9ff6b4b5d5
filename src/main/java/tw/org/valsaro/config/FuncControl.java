/*
 * Integer codes for app functions: FUNC_01 through FUNC_07 take 0 to 6, the two FUNC_01_ codes
 * take 7 and 8, and MAIN uses 999, so all ten values differ.
 */
package tw.org.valsaro.config;

public class FuncControl {
	public static final int FUNC_01 = 0; //台灣在行動
	public static final int FUNC_01_01 = 7; //動員
	public static final int FUNC_01_02 = 8; //教育電子書
	public static final int FUNC_02 = 1;
	public static final int FUNC_03 = 2;
	public static final int FUNC_04 = 3;
	public static final int FUNC_05 = 4;
	public static final int FUNC_06 = 5;
	public static final int FUNC_07 = 6;
	public static final int MAIN = 999;
}
