package tw.org.valsaro.list;

public interface Item{
	
	/**
	 * An ItemType code; activities and head entries share ITEM_TYPE_ACT.
	 */
	public int getItemType();
	
}
