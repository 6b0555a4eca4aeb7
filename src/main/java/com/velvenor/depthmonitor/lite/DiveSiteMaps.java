/*
 * Shows a searchable list of dive site names and keeps two views of the current filter result: the
 * list sites and the comma-joined string selectedSites. filterSites rebuilds both from the fixed
 * names of loadSites, and getSelectedSites turns the string back into a list. onCreate fills the
 * list view from loadSites and gives this activity to the search watcher and the item click
 * listener, so they can reach its state.
 */
package com.velvenor.depthmonitor.lite;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DiveSiteMaps extends ListActivity {

	/**
	 * Holds "doa" when nothing matched, otherwise the matched names joined by commas, e.g. "Timo
	 * V,Prvic V".
	 */
	String selectedSites="doa";

	List sites;
	
	ListView lv;
	
	private EditText inputSearch;

	HighlightTextAdapter adapter=null;
	
	/**
	 * Returns an empty list for the "doa" marker, the whole string as one item when sites has one
	 * entry, and otherwise the comma-split parts.
	 */
	final ArrayList getSelectedSites() {
		ArrayList sites2return=new ArrayList();

		if(selectedSites.equals("doa")) return sites2return;
		if(sites.size() == 1){
			sites2return.add(selectedSites);
			return sites2return;
		}
		for(int i=0;i<sites.size();i++){
			if(selectedSites.contains(",")){
				String[] sit=selectedSites.split(",");
				sites2return.add(sit[i]);
			}
		}
		return sites2return;
	} 
	
	/**
	 * Builds a new list of the six names on each call; this order is the order of the list and of
	 * the filter results.
	 */
	private ArrayList loadSites(){
		
		ArrayList divesites2return=new ArrayList();
		
		divesites2return.add("Egypt Sharm Ras Umm Sid");
		divesites2return.add("Egypt Sharm Shark - Yolanda Reef");
		divesites2return.add("Turkey Kaş Besmi");
		divesites2return.add("Turkey Kaş Kanyon Dimitri");
		divesites2return.add("Timo V");
		divesites2return.add("Prvic V");
		
		return divesites2return;		
	}
	
	/**
	 * Matches case-insensitively by substring, so "kaş" keeps both Turkey sites; null or empty
	 * input keeps every site.
	 */
	public void filterSites(CharSequence constraint){

		sites = new ArrayList();
		// Reset before matching, so a filter with no hits leaves the "doa" marker.
		selectedSites="doa";
		if (constraint != null && constraint.toString().length() > 0) {
				
			for(int i=0;i<loadSites().size();i++){
				String searchstring=(String)loadSites().get(i);
				if(searchstring.toLowerCase().contains(constraint.toString().toLowerCase())){
					// The first match replaces the marker; later matches are appended after a
					// comma.
					if(!selectedSites.equals("doa")){
						selectedSites=selectedSites+","+searchstring;
						
					}else{
						selectedSites=searchstring;
					}					
					sites.add(searchstring);
				}
			}
			
		}else{
			
			for(int i=0;i<loadSites().size();i++){
				String searchstring=(String)loadSites().get(i);
				
				if(!selectedSites.equals("doa")){
					selectedSites=selectedSites+","+searchstring;
					
				}else{
					selectedSites=searchstring;
				}					
				sites.add(searchstring);
			}
		}
		
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divesitemaps);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        //display dive site list filter
        inputSearch = (EditText) findViewById(R.id.searchDiveSiteMaps_edittext);
        
        //surpress keypad
		inputSearch.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        //surpress keypad
        
        lv=getListView();
        lv.isTextFilterEnabled();
      
        // The adapter starts with the full site list, before any text is typed.
        adapter=new HighlightTextAdapter(this,loadSites());
        
        lv.setAdapter(adapter);
        
        inputSearch.addTextChangedListener(new SearchTextWatcher(this));
                
        lv.setOnItemClickListener(new MapItemClickListener(this));
                
        ImageButton backbtn=(ImageButton)findViewById(R.id.backDiveSiteMAps_button);
        backbtn.setOnClickListener(new DiveSiteMapsDoneListener(this));
        
        ImageButton exitbtn=(ImageButton)findViewById(R.id.exitDiveSiteMaps_button);
        exitbtn.setOnClickListener(new DiveSiteMapsHomeListener(this));                 
        
    }
       
}
