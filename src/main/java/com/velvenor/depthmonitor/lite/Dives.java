/*
 * Lists saved dive folders by their display dates and sets up the dive list screen. loadDives and
 * loadSimLogs each read the entries of a folder under the session root, skip reserved names, and
 * pass each name through DepthUtils.formatDisplayDate, returning null when the folder cannot be
 * listed. onCreate fills the list from loadDives and gives this activity to the item click and
 * button listeners.
 */
package com.velvenor.depthmonitor.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import com.velvenor.depthmonitor.lite.decompression.DepthUtils;
import com.velvenor.depthmonitor.lite.decompression.SessionFileManager;

import java.io.File;
import java.util.ArrayList;

public class Dives extends Activity {	    
    
	ListView listView;
	/**
	 * Static, so other classes can read it through getCurrentDive without an instance; nothing in
	 * this class assigns it.
	 */
	static String currentDive;
	
	public static String getCurrentDive(){
		return currentDive;
	}
	
    private String[] diveNames;

    public static String[] loadDives(){
		
		ArrayList<String> desc;
		desc = new ArrayList<String>();
		
		File dir=SessionFileManager.getRootFolder();
		
		File[] fileslist;
		fileslist=null;
		
		fileslist=dir.listFiles();
		
		// Stays null if the root cannot be listed or any step throws, because the catch keeps no
		// partial result; callers must check for null.
		String[] folderlist2return = null;
		try{
			
			if(fileslist!=null){
			
				for(int i=0;i<fileslist.length;i++){
					String foldernameraw=fileslist[i].getName();
					
					// Skips the System, SimLogs and Diagnostic entries so only dive folders are
					// listed.
					if(!foldernameraw.equals("System") && !foldernameraw.equals("SimLogs") && !foldernameraw.equals("Diagnostic")){
						String foldername=DepthUtils.formatDisplayDate(foldernameraw);					
						desc.add(foldername);
					}
				}
				
				String[] foldershort;

				foldershort=desc.toArray(new String[desc.size()]);
				
				folderlist2return=foldershort;
				
			}
			
		}catch(Exception ex){			
		}

		return folderlist2return;
	}
    
    //load the saved sim logs and save them to a list
    public static String[] loadSimLogs(){
    	
    	String[] folderlist2return=null;
    	ArrayList<String> desc=new ArrayList<String>();
    	
    	// Sim logs sit in the SimLogs subfolder of the same root that loadDives reads and filters
    	// out.
    	String simlogsrootpath=SessionFileManager.getRootFolder().getAbsolutePath()+"/SimLogs/";
    	
    	File dir=new File(simlogsrootpath);
    	
    	File[] fileslist=null;
    	
    	if(dir!=null)
    		fileslist=dir.listFiles();
    	
    	if(fileslist!=null){
    		try{
    	
	    		for (int i=0; i< fileslist.length; i++){
	    			String folderName = fileslist[i].getName();
	    			
	    			// Only System is skipped here, not the three names loadDives skips.
	    			if(!folderName.equals("System")) {//make sure the folder name is not System
	    				String foldername=DepthUtils.formatDisplayDate(folderName);
	    				desc.add(foldername);//add the folder name to the list as child
	    			}
	    		}

	    		String[] foldershort; 
				
				foldershort=desc.toArray(new String[desc.size()]);
				
				folderlist2return=foldershort;
	    		
    		}catch(Exception ex){    		
    		}
    	}
    	
		return folderlist2return;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dives);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);        
               
        listView = (ListView) findViewById(R.id.divelistDives_listview);
        diveNames = loadDives();
        
        // With a null result no adapter is set and the list stays empty, but the click listener
        // below is still attached.
        if(diveNames!=null){        	
        	PlainTextAdapter d1adapter = new PlainTextAdapter( this, diveNames );
            listView.setAdapter(d1adapter);
        }
             
        listView.setOnItemClickListener(new DivesItemClickListener(this));
        
        ImageButton backbtn=(ImageButton)findViewById(R.id.backDives_button);
        backbtn.setOnClickListener(new DivesDoneListener(this));
        
        ImageButton exitbtn=(ImageButton)findViewById(R.id.exit2Dives_button);
        exitbtn.setOnClickListener(new DivesHomeListener(this));      
        
    }
       
}
