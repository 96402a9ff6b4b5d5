package tw.org.valsaro.list;

import tw.org.valsaro.config.ItemType;

/**
 * Section title row: the name of a document category.
 */
public class SectionItem implements Item{
	
	private final String title;
	
	public SectionItem(String title){
		this.title = title;
	}
	
	
	public String getTitle(){
		return this.title;
	}
	
	
	@Override
	public int getItemType() {
		return ItemType.ITEM_TYPE_TITLE;
	}

}
