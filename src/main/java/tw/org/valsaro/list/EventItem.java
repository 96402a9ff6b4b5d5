/*
 * Holds one event built from dash-separated dates and colon-separated times, which are split into
 * string parts. The int getters parse those parts on each call. It also tracks a calendar event
 * id, a click flag kept as a string, an order, and a document name that is "none" until setDocName
 * is called.
 */
package tw.org.valsaro.list;

public class EventItem{
	
	/**
	 * Stays -1 until setCalendarEventID is called.
	 */
	private long calendar_event_id = -1;
	private long event_id;
	private String event_title;
	private String description;
	
	private String start_year;
	private String start_month;
	private String start_day;
	
	private String end_year;
	private String end_month;
	private String end_day;
	
	private String start_hour;
	private String start_minute;
	
	private String end_hour;
	private String end_minute;
	/**
	 * Only the exact string "0" means not clicked in isClicked. Any other value, such as "1" or
	 * "", counts as clicked, and a null value makes isClicked throw.
	 */
	private String is_clicked = "0";
	
	private String doc_name = "none";
	private int event_order;
	

	public EventItem (
				long e_id, String e_title, String s_date, String s_time, 
				String e_date, String e_time, String desc, String is_click, int order
				){
		this.event_id    = e_id;
		this.event_title = e_title;

		this.description = desc;

		// Both dates need at least three dash-separated parts, or indexing throws
		// ArrayIndexOutOfBoundsException; extra parts are ignored. Parts are kept as text, so a
		// leading zero such as "07" survives in the Str getters.
		String[] list  = s_date.split("-");
		this.start_year  = list[0];
		this.start_month = list[1];
		this.start_day   = list[2];
		
		list  = e_date.split("-");
		this.end_year    = list[0];
		this.end_month   = list[1];
		this.end_day     = list[2];
		
		// Both times need at least two colon-separated parts. A third part, such as seconds in
		// "9:30:15", is dropped.
		list  = s_time.split(":");
		this.start_hour  = list[0];
		this.start_minute= list[1];
		
		list  = e_time.split(":");
		this.end_hour    = list[0];
		this.end_minute  = list[1];
		
		this.is_clicked = is_click;
		
		this.event_order = order;
	}
	
	
	public boolean isClicked(){
		if(this.is_clicked.equals("0"))
			return false;
		else
			return true;
	}
	
	public long getEventID(){
		return this.event_id;
	}
	
	
	public String getEventTitle(){
		return this.event_title;
	}
	
	
	public String getEventDescription(){
		return this.description;
	}
	
	
	public String getStartYearStr(){
		return this.start_year;
	}
	
	
	public int getStartYearInt(){
		// Each Int getter parses on every call. "07" becomes 7, while a part with spaces or other
		// non-digits throws NumberFormatException.
		return Integer.parseInt(this.start_year);
	}
	
	
	public String getStartMonthStr(){
		return this.start_month;
	}
	
	
	public int getStartMonthInt(){
		return Integer.parseInt(this.start_month);
	}
	
	
	public String getStartDayStr(){
		return this.start_day;
	}
	
	
	public int getStartDayInt(){
		return Integer.parseInt(this.start_day);
	}
	
	
	public String getStartHourStr(){
		return this.start_hour;
	}
	
	
	public int getStartHourInt(){
		return Integer.parseInt(this.start_hour);
	}
	
	
	public String getStartMinuteStr(){
		return this.start_minute;
	}
	

	public int getStartMinuteInt(){
		return Integer.parseInt(this.start_minute);
	}
	
	
	public String getEndYearStr(){
		return this.end_year;
	}
	
	
	public int getEndYearInt(){
		return Integer.parseInt(this.end_year);
	}
	
	
	public String getEndMonthStr(){
		return this.end_month;
	}
	
	
	public int getEndMonthInt(){
		return Integer.parseInt(this.end_month);
	}
	
	
	public String getEndDayStr(){
		return this.end_day;
	}
	
	
	public int getEndDayInt(){
		return Integer.parseInt(this.end_day);
	}
	
	
	public String getEndHourStr(){
		return this.end_hour;
	}
	
	
	public int getEndHourInt(){
		return Integer.parseInt(this.end_hour);
	}
	
	
	public String getEndMinuteStr(){
		return this.end_minute;
	}
	
	
	public int getEndMinuteInt(){
		return Integer.parseInt(this.end_minute);
	}
	
	
	public void setCalendarEventID(long calendar_event_id){
		this.calendar_event_id = calendar_event_id;
	}
	
	
	public long getCalendarEventID(){
		return this.calendar_event_id;
	}
	
	
	/**
	 * Stores the raw string as given; it is only interpreted when isClicked compares it against
	 * "0".
	 */
	public void setClickStatus(String is_click){
		this.is_clicked = is_click;
	}
	
	
	public String getClickStatus(){
		return this.is_clicked;
	}
	
	
	public int getOrder(){
		return this.event_order;
	}
	
	
	public void setDocName(String doc_name){
		this.doc_name = doc_name;
	}
	
	
	public String getDocName(){
		return this.doc_name;
	}

}
