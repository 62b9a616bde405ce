package app.settings.puzzles;

import java.util.List;

public class PageLayout {

	public int difficulty;
	public int rows;
	public int number;
	public boolean ready;
	public boolean solved;
	public String title;
	public List<Object> items;
	public int pageCount;
	
	public int getPageCount() {
		if (items == null)
			return 0;
		if (pageCount == 0) {
			pageCount = items.size() / 2 + items.size() % 2;
		}
		return pageCount;
	}
	
	public void reset() {
		
	}
}
