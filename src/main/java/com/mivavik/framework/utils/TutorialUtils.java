/*
 * Stores named boolean flags, plus arbitrary strings, under fixed keys in the app's default
 * SharedPreferences. Each named getter and setter pair shares one key string through getBoolean
 * and setBoolean, so a key renamed on only one side no longer reaches stored values. Most flags
 * read true when nothing is stored; IsTutorialState reads false. The enable methods write true to
 * groups of flags.
 */
package com.mivavik.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TutorialUtils 
{
    /**
     * Used on every call to look up the default preferences; no preferences object is cached.
     */
    private Context context = null;

    public final String prefName = "Tutorial_data";

    public TutorialUtils(Context context)
    {
        this.context = context;
    }

    /**
     * Removes every key in the default preferences, not only the keys this class writes, because
     * it edits the shared default file.
     */
    public void clearData()
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.clear();
        // commit() writes synchronously, so a read right after this returns sees the cleared
        // state.
        editor.commit();
    }

    /**
     * Writing true matches the default these keys read when absent, so the affected getters return
     * true again.
     */
    public void enableFolderFileTutorial()
    {
    	setFolderSearchState(true);
    	setFileLongTapState(true);
    }
    
    /**
     * Each setter commits on its own, so these are seven separate writes rather than one batch.
     */
    public void enableProjectTutorial()
    {
    	setProjectLdState(true);   	
    	setProjectShareState(true);
    	setProjectLocState(true);
    	setProjectCloudState(true);
    	setProjectFevState(true);
    	setProjectSyncState(true);
    	setProjectSetState(true);
    }
    
    public void enableViewerTutorial()
    {
    	setRectTapState(true);
    }
    
    /**
     * Defaults to true when the key is absent, so a flag that was never written reads as true.
     */
    public boolean getBoolean(String k)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(k, true);
    }
    
    public boolean getBoolean(String k, boolean def )
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(k, def);
    }
    
    public boolean getFileFirstTimeState()
    {
        return getBoolean("FileFirstTime", true);
    }
    
    public boolean getFileLongTapState()
    {
        return getBoolean("FileLongTapState");
    }
    
    public boolean getFolderSearchState()
    {
        return getBoolean("FolderSearchState");
    }
    
    /**
     * Unlike most flags here, this one reads false until setIsTutorialState(true) stores true.
     */
    public boolean getIsTutorialState()
    {
        return getBoolean("IsTutorialState", false);
    }

    public boolean getProjectCloudState()
    {
        return getBoolean("ProjectCloudState");
    }

    public boolean getProjectFevState()
    {
        return getBoolean("ProjectFevState");
    }

    public boolean getProjectFistTimeFirstState()
    {
        return getBoolean("ProjectFistTimeFirst", true);
    }

    public boolean getProjectFistTimeSecondState()
    {
        return getBoolean("ProjectFistTimeSecond", true);
    }
    
    public boolean getProjectLdState()
    {
        return getBoolean("ProjectLdState");
    }
    
    public boolean getProjectLocState()
    {
        return getBoolean("ProjectLocState");
    }
    
    public boolean getProjectSetState()
    {
        return getBoolean("ProjectSetState");
    }
    
    public boolean getProjectShareState()
    {
        return getBoolean("ProjectShareState");
    }
    
    public boolean getProjectState()
    {
        return getBoolean("ProjectState");
    }
    
    public boolean getProjectSyncState()
    {
        return getBoolean("ProjectSyncState");
    }
    
    public boolean getRectTapState()
    {
        return getBoolean("RectTapState");
    }
    
    public boolean getSearchFirstTimeState()
    {
        return getBoolean("SearchFirstTime", true);
    }
    
    /**
     * Returns def when the key is absent; if the key holds a non-string value, SharedPreferences
     * throws ClassCastException.
     */
    public String getString(String k,String def)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(k, def);
    }
    
    public boolean getViewerFirstTimeState()
    {
        return getBoolean("ViewerFirstTime", true);
    }
    
    /**
     * Opens a new editor on each call and commits one key synchronously; every named boolean
     * setter goes through here.
     */
    public void setBoolean(String k, boolean v)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(k, v);
        editor.commit();
    }
    
    public void setFileFirstTimeState(boolean tf)
    {
        setBoolean("FileFirstTime", tf);
    }
    
    public void setFileLongTapState(boolean tf)
    {
        setBoolean("FileLongTapState", tf);
    }
    
    public void setFolderSearchState(boolean tf)
    {
        setBoolean("FolderSearchState", tf);
    }
    
    public void setIsTutorialState(boolean tf)
    {
        setBoolean("IsTutorialState", tf);
    }

    public void setProjectCloudState(boolean tf)
    {
        setBoolean("ProjectCloudState", tf);
    }

    public void setProjectFevState(boolean tf)
    {
        setBoolean("ProjectFevState", tf);
    }
    
    public void setProjectFistTimeFirstState(boolean tf)
    {
        setBoolean("ProjectFistTimeFirst", tf);
    }

    public void setProjectFistTimeSecondState(boolean tf)
    {
        setBoolean("ProjectFistTimeSecond", tf);
    }
    
    public void setProjectLdState(boolean tf)
    {
        setBoolean("ProjectLdState", tf);
    }
    
    public void setProjectLocState(boolean tf)
    {
        setBoolean("ProjectLocState", tf);
    }
    
    public void setProjectSetState(boolean tf)
    {
        setBoolean("ProjectSetState", tf);
    }
    
    public void setProjectShareState(boolean tf)
    {
        setBoolean("ProjectShareState", tf);
    }
    
    public void setProjectState(boolean tf)
    {
        setBoolean("ProjectState", tf);
    }
    
    public void setProjectSyncState(boolean tf)
    {
        setBoolean("ProjectSyncState", tf);
    }
    
    public void setRectTapState(boolean tf)
    {
        setBoolean("RectTapState", tf);
    }
    
    public void setSearchFirstTimeState(boolean tf)
    {
        setBoolean("SearchFirstTime", tf);
    }
    
    /**
     * If a key already holds a boolean, writing a string under it replaces that value, and
     * getBoolean on the key then throws ClassCastException.
     */
    public void setString(String k, String v)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(k, v);
        editor.commit();
    }
    
    public void setViewerFirstTimeState(boolean tf)
    {
        setBoolean("ViewerFirstTime", tf);
    }
}
