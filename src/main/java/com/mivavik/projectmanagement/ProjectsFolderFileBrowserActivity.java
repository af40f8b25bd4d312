/*
 * Lets the user browse a project's folders and albums and pick documents and photos, then returns
 * them to the caller. onCreate reads the already-selected items from the launching intent, builds
 * a FolderFileConfig and adds a FolderFileSelectionFragment to the container. The current
 * selection lives in that fragment's folder-file utility, and every method here reads or changes
 * that shared collection. The search box sends queries either to that utility or to a
 * PhotoAlbumFragment found in the fragment manager. Done splits the selection into document and
 * photo lists and returns them with RESULT_OK.
 */
package com.mivavik.projectmanagement;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.album.albumfragments.AlbumPhotoFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.new_folder_file.FolderFileSelectionFragment;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileConfig;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileEnums;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileSelectionEvent;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.util.Log;

/**
 * This Activity hosts the Folder-File browsing functionality. It lets users browse the folders and
 * albums of a project and select documents and photos, which are returned to the caller as the
 * activity result.
 */
public class ProjectsFolderFileBrowserActivity extends AppCompatActivity implements
        View.OnClickListener, FolderFileSelectionEvent, UnivarshalListner
{
    private static final String TAG = ProjectsFolderFileBrowserActivity.class.getSimpleName();
    private Toolbar toolbar;
    private FolderFileConfig folderFileConfig;
    public static final String SELECTED_DOCUMENT_LIST = "selected_doc_list";
    public static final String SELECTED_PHOTO_LIST = "selected_photo_list";
    /**
     * Used in two places: as the intent extra that carries the incoming bundle and its inner
     * serializable key, and as the extra that carries the result bundle.
     */
    public static final String FOLDER_FILE_ATTACHMENT_LIST = "folderFileAttachmentList";
    /**
     * Screen width in pixels, measured once in onCreate in the starting orientation; phones size
     * the search box from it.
     */
    private int widthPixels;

    private RelativeLayout rlSearchBox;
    private RelativeLayout.LayoutParams labelLayoutParams;
    private ImageView searchIcon;

    private EditText searchText;
    private TextWatcher searchTextWatcher;
    private RelativeLayout searchIconlayout;
    private TextView.OnEditorActionListener searchOnEditorActionListener;


    private FolderFileSelectionFragment folderFileFragment;
    private AlbumPhotoFragment albumPhotoFragment;

    /**
     * Both flags are reset on every onClick; noFilesSelected becomes true only when the fragment
     * or its utility is missing.
     */
    private boolean noFilesSelected;
    private boolean noPhotoSelected;
    private View mRootView;

    /**
     * An empty query switches back to the combined folder-and-file tab, and a non-empty one to the
     * file-only tab. The second argument to searchKeyword is true only when there is text, so
     * clearing the box also ends keyword search mode.
     */
    private void folderFileSearch(String searchText)
    {
        if (TextUtils.isEmpty(searchText))
        {
            folderFileFragment.getFolderFileUtility().getFolderFileStateHandler().
                    setFolderFileTabOptions(FolderFileEnums.FolderFileTabOptions.FOLDER_FILE);
        }
        else
        {
            folderFileFragment.getFolderFileUtility().getFolderFileStateHandler().
                    setFolderFileTabOptions(FolderFileEnums.FolderFileTabOptions.FILE);
        }
        folderFileFragment.getFolderFileUtility().searchKeyword(searchText,
                !TextUtils.isEmpty(searchText));
    }

    /**
     * Scans the fragment manager's list and returns the position of the first PhotoAlbumFragment,
     * or -1 if there is none. For example, [FolderFileSelectionFragment, PhotoAlbumFragment] gives
     * 1. The index only matches a list fetched the same way, which is why photoAlbumSearch fetches
     * the list again right away.
     */
    private int indexOfPhotoAlbumFragment()
    {
        int indexOfPhotoAlbumFragment = 0;
        boolean fragExists = false;
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList)
        {
            if (fragment instanceof PhotoAlbumFragment)
            {
                fragExists = true;
                break;
            }
            indexOfPhotoAlbumFragment++;
        }
        if (!fragExists)
        {
            indexOfPhotoAlbumFragment = -1;
        }
        return indexOfPhotoAlbumFragment;
    }

    /**
     * Must run after setContentView and before setAreaFroSearchBox, which needs rlSearchBox to be
     * assigned.
     */
    private void initSearchView()
    {
        rlSearchBox = (RelativeLayout) findViewById(R.id.rlSearchBox);
        searchText = (EditText) findViewById(R.id.searchText);
        searchIconlayout = (RelativeLayout) findViewById(R.id.searchIconlayout);
        searchIcon = (ImageView) findViewById(R.id.searchIcon);
        setSearchBoxListeners();
    }

    /**
     * An empty selection only shows a snackbar and keeps the activity open. Otherwise items are
     * sorted by type, and anything that is neither a SkysitePhoto nor a DocumentSkysite is
     * dropped. Both lists are always put in the bundle, even when one is empty.
     */
    private void onDoneClicked()
    {
        Log.d("Done->", "Done");
        if (folderFileFragment.getFolderFileUtility().getSelection().size() == 0)
        {
            showSnackMessage(mRootView, "Please select some files.");
        }
        else
        {
            Intent data = new Intent();
            Bundle dataBundle = new Bundle();
            ArrayList<DocumentSkysite> selectedDocumentSkysites = new ArrayList<>();
            ArrayList<SkysitePhoto> selectedPhotos = new ArrayList<>();
            for (Object o : folderFileFragment.getFolderFileUtility().getSelection())
            {
                if (o instanceof SkysitePhoto)
                {
                    selectedPhotos.add((SkysitePhoto) o);
                }
                else if (o instanceof DocumentSkysite)
                {
                    selectedDocumentSkysites.add((DocumentSkysite) o);
                }
            }
            dataBundle.putSerializable(SELECTED_DOCUMENT_LIST, selectedDocumentSkysites);
            dataBundle.putSerializable(SELECTED_PHOTO_LIST, selectedPhotos);
            data.putExtra(FOLDER_FILE_ATTACHMENT_LIST, dataBundle);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Folder-file search runs only when the container holds a FolderFileSelectionFragment and no
     * PhotoAlbumFragment exists anywhere; in every other case the query goes to the album path.
     */
    private void performSearch(String text)
    {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof FolderFileSelectionFragment && indexOfPhotoAlbumFragment() == -1)
        {
            Log.d(TAG, "Folder File Search->" + text);
            folderFileSearch(text);
        }
        else
        {
            photoAlbumSearch(text);
            Log.d(TAG, "Gallery  Search->" + text);
        }
    }

    private void photoAlbumSearch(String text)
    {
        int indexOfPhotoAlbumFragment;
        indexOfPhotoAlbumFragment = indexOfPhotoAlbumFragment();
        // If no album fragment is present the query is ignored.
        if (indexOfPhotoAlbumFragment != -1)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            // The cast relies on the index having come from an instanceof check on the fragment
            // list.
            PhotoAlbumFragment abm = (PhotoAlbumFragment) fragmentList.get(indexOfPhotoAlbumFragment);
            abm.albumPhotoSearch(text);
        }
    }

    private void setSearchBoxListeners()
    {
        searchOnEditorActionListener = new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
            {
                // Reacts only to the keyboard's search action. The trimmed query must have at
                // least 3 characters: "  ab " trims to "ab", length 2, and only shows the toast.
                // Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String query = searchText.getText().toString();
                    if (query.trim().length() >= 3)
                    {
                        Utils.closeOrHideKeyboard(searchText);
                        performSearch(query.trim());
                    }
                    else
                    {
                        Toast.makeText(ProjectsFolderFileBrowserActivity.this, "Please provide 3 or more characters", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        };

        searchTextWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

                // The tag records which icon is showing, so the image is swapped only when the
                // text goes from blank to non-blank or back. "close" means there is text to clear.
                if ((s.toString().trim().length() > 0) && !searchIcon.getTag().equals("close"))
                {
                    searchIcon.setImageResource(R.drawable.ic_search_cross);
                    searchIcon.setTag("close");
                }
                else if ((s.toString().trim().length() == 0) && !searchIcon.getTag().equals("search"))
                {
                    searchIcon.setImageResource(R.drawable.ic_search_annotation);
                    searchIcon.setTag("search");
                }
            }
        };
        searchText.addTextChangedListener(searchTextWatcher);
        searchText.setOnEditorActionListener(searchOnEditorActionListener);
        // The tag must be set before any text change, because afterTextChanged calls
        // getTag().equals.
        searchIcon.setTag("search");
        searchIcon.setImageResource(R.drawable.ic_search_annotation);
        // Works whichever icon is showing: it clears the text, then runs an empty search so the
        // folder-file view returns to the full tab, then hides the keyboard.
        searchIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clearSearchText();
                performSearch("");
                Utils.closeOrHideKeyboard(searchText);
            }
        });
    }

    /**
     * The DISMISS action has an empty listener; tapping a Snackbar action dismisses the bar on its
     * own.
     */
    public static void showSnackMessage(View view, String msg)
    {
        Snackbar snackbar;
        snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        snackbar.setAction("DISMISS", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        }).setActionTextColor(Color.RED);
        snackbar.show();
    }

    public void clearSearchText()
    {
        // setText("") fires afterTextChanged, which resets the icon. The next two lines also reset
        // it when the text was already blank.
        if ((searchText != null) && (searchText.getText().toString().trim().length() > 0))
        {
            searchText.setText("");
        }
        searchIcon.setTag("search");
        searchIcon.setImageResource(R.drawable.ic_search_annotation);
    }

    public Fragment getCurrentFragment()
    {
        return getSupportFragmentManager().findFragmentById(R.id.folder_file_container);
    }

    @Override
    public void onBackPressed()
    {
        // Same lookup as getCurrentFragment.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.folder_file_container);
        if (f instanceof FolderFileSelectionFragment)
        {
            // The folder fragment gets the first chance to handle back, for example to move up a
            // folder. If it does not handle it, the activity finishes without setting a result, so
            // the caller sees a cancel.
            boolean handled = ((FolderFileSelectionFragment) f).onBackPressed();
            if (!handled)
            {
                finish();
            }
            searchText.setHint("Search Project Files");
        }
        else if (f instanceof AlbumPhotoFragment)
        {
            // Pops the back stack and leaves the album view. Any other fragment type in the
            // container makes back do nothing.
            super.onBackPressed();
        }
    }

    @Override
    public void onCancelAttributeFragment(List<ImageAttributesValue> imageAttributesValues, String comment, String caption)
    {

    }

    /**
     * Receives taps on the Done menu item's action view, which is wired to this listener in
     * onCreateOptionsMenu.
     */
    @Override
    public void onClick(View view)
    {
        noFilesSelected = false;
        noPhotoSelected = false;

        if (view.getId() == R.id.action_done)
        {
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            if (folderFileFragment == null || folderFileFragment.getFolderFileUtility() == null)
            {
                noFilesSelected = true;
            }
            else
            {
                onDoneClicked();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Phones only. Landscape uses a fixed 1000px width and portrait uses the measured width
        // minus 300. With widthPixels 1080 that gives 780x100. Because widthPixels is kept from
        // creation, portrait sizing assumes the activity started in portrait.
        if (!FrameworkUtil.isTablet(this))
        {
            setAreaFroSearchBox((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 1000 : widthPixels - 300), 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects_folder_file_browser);
        mRootView = findViewById(R.id.constraintLayout);
        toolbar = findViewById(R.id.toolbar);

        // Views must be found before they are sized or given hints further down.
        initSearchView();

        // The toolbar has to be the action bar before getSupportActionBar is used.
        setSupportActionBar(toolbar);
        if (FrameworkUtil.isTablet(this))
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        else
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthPixels = displayMetrics.widthPixels;


        folderFileConfig = new FolderFileConfig();
        folderFileConfig.setLaunchOption(FolderFileEnums.LaunchOption.FILE_SELECTION);

        // Select which types of folders should be displayed
        HashSet<Integer> includes = new HashSet<>();
        includes.add(Enums.SkysiteFolderType.NormalFolder.getCode());
        includes.add(Enums.SkysiteFolderType.LatestDrawings.getCode());
        includes.add(Enums.SkysiteFolderType.Photos.getCode());
        folderFileConfig.setIncludeFolderTypes(includes);
        if (FrameworkUtil.isTablet(this))
        {
            folderFileConfig.setLayoutOption(FolderFileEnums.LayoutOption.GRID);
        }
        else
        {
            folderFileConfig.setLayoutOption(FolderFileEnums.LayoutOption.LIST);
        }
        Intent intent = getIntent();
        // The caller has to supply this bundle, as ProjectsFolderFileHelper does; without it,
        // reading the list fails.
        Bundle bundle = intent.getBundleExtra(FOLDER_FILE_ATTACHMENT_LIST);
        ArrayList<Object> selectedList = (ArrayList<Object>) bundle.getSerializable(FOLDER_FILE_ATTACHMENT_LIST);
        folderFileConfig.setSelectedItems(selectedList);

        // Show the file size as an additional file field
        Set<String> additionalFileFields = new HashSet<>();
        additionalFileFields.add("Filesize");
        folderFileConfig.setAdditionalFileFields(additionalFileFields);
        // The snackbar check in onFileClick compares with a literal 10, so that check and this cap
        // have to change together.
        folderFileConfig.setMaxSelections(10);

        folderFileFragment = FolderFileSelectionFragment.newInstance(folderFileConfig);
        if (!FrameworkUtil.isTablet(this))
        {
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText("");
            setTitle("");
            setAreaFroSearchBox(widthPixels - 300, 100);
        }
        else
        {
            // On tablets the title starts with the count of preselected items.
            setTitle(folderFileConfig.getSelectedItems().size() + " file(s) selected");
        }
        searchText.setHint("Search project files");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.folder_file_container, folderFileFragment);
        // The back-stack entry lets super.onBackPressed from the album view return to this
        // fragment.
        fragmentTransaction.addToBackStack("folderFile");
        fragmentTransaction.commit();
    }

    /**
     * Inflates a shared menu and hides every item except Done. Done uses an action view, so taps
     * on it reach onClick through the listener set here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.projects_main, menu);
        MenuItem settingMenu = menu.findItem(R.id.action_menu_more);
        settingMenu.setVisible(false);
        MenuItem tabButtons = menu.findItem(R.id.action_changeset);
        tabButtons.setVisible(false);
        MenuItem doneButton = menu.findItem(R.id.action_done);
        doneButton.setVisible(true);
        MenuItem delete = menu.findItem(R.id.action_delete);
        delete.setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);

        View actionView = menu.findItem(R.id.action_done).getActionView();
        actionView.setOnClickListener(this);
        MenuItem edit = menu.findItem(R.id.action_edit);
        edit.setVisible(false);
        return true;
    }

    @Override
    public void onFileClick(Object item, boolean isCtrlItemSelected, int index)
    {
        // Only photos change the selection here, and only in FOLDER_FILE or FILE_ONLY selection
        // mode. Other item types only refresh the title and the limit message.
        if (item instanceof SkysitePhoto)
        {
            // When we're in file selection mode, update the selected items list
            if (folderFileConfig.getSelectionMode() == FolderFileEnums.SelectionMode.FOLDER_FILE
                    || folderFileConfig.getSelectionMode() == FolderFileEnums.SelectionMode.FILE_ONLY)
            {
                if (isCtrlItemSelected)
                {
                    // Adding is capped at maxSelections: with 10 already selected, another checked
                    // photo is ignored.
                    if (folderFileFragment.getFolderFileUtility().getSelection().size() < folderFileConfig.getMaxSelections())
                    {
                        folderFileFragment.getFolderFileUtility().getSelection().add(item);
                    }
                }
                else
                {
                    folderFileFragment.getFolderFileUtility().getSelection().remove(item);
                }
            }
        }
        if (!FrameworkUtil.isTablet(this))
        {
            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText("");
        }
        else
        {
            setTitle(folderFileFragment.getFolderFileUtility().getSelection().size() + " file(s) selected");
        }
        // Shows the limit message whenever the count is exactly 10 after the click, including
        // after a click that the cap blocked.
        if(folderFileFragment.getFolderFileUtility().getSelection().size() == 10)
        {
            showSnackMessage(mRootView, "You can select only 10 items at a time");
        }
    }

    @Override
    public void onFolderClick(Object folder, boolean isFolderSelected, int count)
    {
        if (folder instanceof FolderSkysite)
        {
            // The hint follows the folder type: Photos folders search albums and photos, and other
            // folders search files.
            if (((FolderSkysite) folder).getFolderType().intValue() == Enums.SkysiteFolderType.Photos.getCode())
            {
                searchText.setHint("Search albums and photos");
            }
            else
            {
                searchText.setHint("Search project files");
            }
        }
    }

    /**
     * Resets the search state and hint before popping the album view, so the folder view does not
     * keep an album query.
     */
    @Override
    public void onGalleryClose()
    {
        clearSearchText();
        searchText.setHint("Search project files");
        super.onBackPressed();
    }

    /**
     * Opening a folder clears any query typed for the previous folder.
     */
    @Override
    public void onNavigate(FolderSkysite folderSkysite)
    {
        clearSearchText();
    }

    @Override
    public void onOpenAttributeEdit(List<SkysitePhoto> imageattribute)
    {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_list_to_grid)
        {
            // Consumed with no action, so the layout stays as set in onCreate.
            return true;
        }
        if (id == R.id.action_done)
        {
            // Falls through to super after finishing, so the item is not reported as consumed
            // here.
            onDoneClicked();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPhotoSelectedPhone(boolean isPhotoSelected)
    {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem configMenu = menu.findItem(R.id.action_done);


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Replaces rlSearchBox's layout params with a box of the given pixel size, centered in its
     * parent.
     */
    public void setAreaFroSearchBox(int width, int height)
    {
        labelLayoutParams = new RelativeLayout.LayoutParams(width,
                height);
        labelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlSearchBox.setLayoutParams(labelLayoutParams);
    }

    /**
     * Copies the title into the toolbar's custom TextView. The toolbar field must already be
     * assigned, as it is in onCreate before any call.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
    }

    @Override
    public void setToolbarOutlookVisibility(boolean isvisible)
    {

    }

    @Override
    public void setToolbarVisibility(boolean isvisible)
    {

    }
}
