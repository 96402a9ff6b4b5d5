/*
 * Item type codes 0 to 3 that SimpleListAdapter.getView switches on to choose a row layout.
 */
package tw.org.valsaro.config;

public class ItemType {
	public static final int ITEM_TYPE_AD = 0;
	public static final int ITEM_TYPE_ACT = 1;
	public static final int ITEM_TYPE_TITLE = 2;
	public static final int ITEM_TYPE_ENTRY = 3;
}
