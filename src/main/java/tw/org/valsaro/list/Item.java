package tw.org.valsaro.list;

public interface Item{
	
	/**
	 * A code that tells item kinds apart: 0 advertisement, 1 activity and head entry, 3 entry.
	 */
	public int getItemType();
	
}
