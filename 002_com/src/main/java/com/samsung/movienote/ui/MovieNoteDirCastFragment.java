/*
 * Fetches the directors and cast for the content id held by the UI controller, parses the returned
 * XML into PersonInfo entries and hands the combined list to MovieNoteDirCastListAdapter. onResume
 * starts a progress dialog and the directors request. The directors callback parses its XML and
 * then sends the cast request. The cast callback puts a section title row in front of each
 * non-empty group and refreshes the adapter. The callbacks and parsePerson share dataExists, and
 * the chaining makes the directors result ready before the cast is parsed. Tapping a person row
 * stores that person in the controller's movie info and opens the personal info screen.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.movienote.http.MovieNoteHttpCallback;
import com.samsung.movienote.http.MovieNoteHttpDataRequest;
import com.samsung.movienote.http.MovieNoteHttpResponse;
import com.samsung.movienote.model.DirCastInfo;
import com.samsung.movienote.model.DownloadImage;
import com.samsung.movienote.model.ImageInfo;
import com.samsung.movienote.model.PersonInfo;
import com.samsung.movienote.util.MovieNoteHttpUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shows the directors and cast of the current content in one list. It loads them with two chained
 * requests, directors first and then cast, and rebuilds the list only when the content id has
 * changed since the last pause or the view was recreated.
 */
public class MovieNoteDirCastFragment extends MovieNoteBaseFragment
{
  private static final String CLASS_NAME = MovieNoteDirCastFragment.class.getSimpleName();

  /**
   * Supplies the current movie info, the HTTP gateway, the progress dialog monitor and the action
   * bar; set once in the constructor and read by every callback and lifecycle method.
   */
  private MovieNoteUiController mUiController;

  private String mFragmentTitle;
  private ListView mListView;
  private View mMainView;
  private MovieNoteDirCastListAdapter mDirectorsCastAdapter = null;
  private TextView mTextViewDirCastNotAvailable;
  /**
   * Handler returned by startNotifyingDialog in onResume; the cast callback sends it message 1
   * when nothing was found, and each face download is given it.
   */
  private Handler progressDismissHandler;
  /**
   * Created in onCreateView and held by the adapter too, which reads its combined list; the
   * callbacks fill its director and cast lists.
   */
  private DirCastInfo mDirCastInfo;
  /**
   * Result code of the last parse: 0 none, 1 directors only, 2 cast only, 3 both. It is reset to 0
   * before each reload so the cast parse combines only with this load's directors result.
   */
  private int dataExists;
  /**
   * Taken from the inflater in onCreateView; used for the title strings and to build face
   * ImageViews.
   */
  private Context mContext;
  /**
   * Holds the content id recorded in onPause, so onResume reloads only when the content has
   * changed or the view is new.
   */
  private String savedTTID = "";

  /**
   * First step of the load: replaces the director list with the parsed persons, then requests the
   * cast for the same content id, so the cast callback always runs after dataExists holds the
   * directors result.
   */
  MovieNoteHttpCallback searchDirectorsCallback = new MovieNoteHttpCallback()
  {
     @Override
     public void onSuccess(MovieNoteHttpResponse httpResponse)
     {
        String xml = (String) httpResponse.getResponseData();
        Document doc = MovieNoteHttpUtil.getDocument(xml);

        Logger.d(CLASS_NAME, "searchDirectorsHandler", "xml = " + xml);

        mDirCastInfo.getDirectorList().clear();
        dataExists = parsePerson(doc, true);

        Logger.d(CLASS_NAME, "searchDirectorsHandler", "Directors search is " + dataExists);
        
        // The cast request is sent only after a successful directors response; a failed one
        // dismisses the dialog and loads no cast at all.
        MovieNoteHttpDataRequest serverRequest = new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.SEARCH_CONTENT_CASTING_BY_CONTENT_ID_REQUEST, 
                                                                              mUiController.getMovieInfo().getContentId());
        mUiController.getHttpGateway().sendDataRequest(searchCastingCallback, serverRequest);
     }

     @Override
     public void onFailure(MovieNoteHttpResponse httpResponse)
     {
        // Dismisses the dialog started in onResume, since no further request follows.
        mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
     }
  };

  /**
   * Second step: parses the cast, then turns dataExists into title rows. Example: two directors
   * and no cast give 1, so only a Director title goes to index 0 of the director list; one
   * director and three actors give 3, so both lists get a title before makePersonList builds the
   * list the adapter shows.
   */
  MovieNoteHttpCallback searchCastingCallback = new MovieNoteHttpCallback()
  {
     @Override
     public void onSuccess(MovieNoteHttpResponse httpResponse)
     {
        String xml = (String) httpResponse.getResponseData();
        // A null response leaves the list, the not-available text and the dialog as they are.
        if (xml != null)
        {
           Document doc = MovieNoteHttpUtil.getDocument(xml);

           Logger.d(CLASS_NAME, "searchCastingsHandler", "xml = " + xml);

           mDirCastInfo.getCastingList().clear();
           dataExists = parsePerson(doc, false);

           Logger.d(CLASS_NAME, "searchCastingsHandler", "dataExists = " + dataExists);
           if (dataExists > 0)
           {
              if (dataExists == 1 || dataExists == 3)
              {
                 Logger.d(CLASS_NAME, "searchCastingsHandler", "DataExists 1 3");
                 PersonInfo directorPersonInfo = new PersonInfo();
                 directorPersonInfo.setName(mContext.getString(R.string.COM_TV_SID_DIRECTOR));
                 directorPersonInfo.setPersonType(PersonInfo.PersonType.LIST_TITLE);
                 // Title rows carry no face, so the adapter's prepareImage adds no image to them.
                 directorPersonInfo.setFaceImageInfo(null);
                 mDirCastInfo.addDirectorPerson(0, directorPersonInfo);
              }
              if (dataExists == 2 || dataExists == 3)
              {
                 Logger.d(CLASS_NAME, "searchCastingsHandler", "DataExists 2 3");
                 PersonInfo castingPersonInfo = new PersonInfo();
                 castingPersonInfo.setName(mContext.getString(R.string.COM_TV_SID_CAST));
                 castingPersonInfo.setPersonType(PersonInfo.PersonType.LIST_TITLE);
                 castingPersonInfo.setFaceImageInfo(null);
                 mDirCastInfo.addCastingPerson(0, castingPersonInfo);
              }
              mDirCastInfo.makePersonList();

              Logger.d(CLASS_NAME, "searchCastingsHandler", "DirectorNumber = " + mDirCastInfo.getTotalDirectorsNumber());

              for (PersonInfo item : mDirCastInfo.getDirectorCastList())
              {
                 Logger.d(CLASS_NAME, "searchCastingsHandler", "Name = " + item.getName() + " Type = " + item.getPersonType());
              }

              // Passes the same DirCastInfo instance the adapter already holds and triggers
              // notifyDataSetChanged, so the list redraws from the new combined list.
              mDirectorsCastAdapter.updateContentList(mDirCastInfo);
              mTextViewDirCastNotAvailable.setVisibility(View.GONE);

           }
           else
           {
              // Neither request found a person: the not-available text is shown and message 1 goes
              // to the dialog handler.
              mTextViewDirCastNotAvailable.setVisibility(View.VISIBLE);
              progressDismissHandler.sendEmptyMessage(1);

              Logger.d(CLASS_NAME, "searchCastingsHandler", "mContents.size() < 0 ");
           }
        }
     }

     @Override
     public void onFailure(MovieNoteHttpResponse httpResponse)
     {
        mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
     }
  };

  public MovieNoteDirCastFragment(MovieNoteUiController detailsController)
  {
     mUiController = detailsController;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
     Log.d(CLASS_NAME, "onCreate");
     super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
     Log.d(CLASS_NAME, "onCreateView");

     // Without a container no view is built and the fields below stay unset.
     if (container == null)
        return null;

     mFragmentTitle = ResUtil.getString(R.string.COM_TV_SID_DIRECTOR_CAST);
     // attachToRoot is false because the fragment manager adds the returned view to the container
     // itself.
     mMainView = inflater.inflate(R.layout.movie_note_dircast, container, false);
     mContext = inflater.getContext();
     setTouchListenerForMainView(mMainView);
     fillActionBar(mFragmentTitle, mContext, mUiController);

     mListView = (ListView) mMainView.findViewById(R.id.d_list);
     mTextViewDirCastNotAvailable = (TextView) mMainView.findViewById(R.id.dircat_not_available_text_view);

     // Each new view gets its own DirCastInfo and adapter, so the list starts empty until onResume
     // loads it.
     mDirCastInfo = new DirCastInfo();
     savedTTID = "";
     mDirectorsCastAdapter = new MovieNoteDirCastListAdapter(mContext, 0, mDirCastInfo);
     mListView.setAdapter(mDirectorsCastAdapter);
     mListView.setOnItemClickListener(itemClickListener);

     return mMainView;
  }

  @Override
  public void onResume()
  {
     super.onResume();
     // Example: pausing on content A and resuming with A keeps the shown list untouched; resuming
     // with B clears the adapter and DirCastInfo and starts a new load.
     if (!savedTTID.equals(mUiController.getMovieInfo().getContentId()))
     {
        Logger.d(CLASS_NAME, "onResume", "content id = " + mUiController.getMovieInfo().getContentId());
        mDirectorsCastAdapter.clear();
        mDirCastInfo.clearInfo();
        // Starts the directors parse from no earlier result, so it returns 1 when directors exist.
        dataExists = 0;

        // The dialog starts before the request so its handler exists when the callbacks and face
        // downloads use it.
        progressDismissHandler = mUiController.getProgressDialogMonitor().startNotifyingDialog();
        mUiController.getHttpGateway().sendDataRequest(searchDirectorsCallback,
                                                       new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.SEARCH_CONTENT_DIRECTORS_BY_CONTENT_ID_REQUEST,
                                                                                    mUiController.getMovieInfo().getContentId()));
     }
  }

  @Override
  public void onPause()
  {
     super.onPause();
     savedTTID = mUiController.getMovieInfo().getContentId();
  }

  @Override
  public void onDestroyView()
  {
     Logger.d(CLASS_NAME, "onDestroyView");
     super.onDestroyView();

     // On phones the action bar title goes back to the movie note title, replacing the fragment
     // title handed to fillActionBar in onCreateView.
     if (!ResUtil.isTabletDevice())
        mUiController.getActionBarUtil().setTitle(ResUtil.getString(R.string.COM_BDP_SID_MOVIE_NOTE_TEXT));
  }

  /**
   * Adds one PersonInfo per person element to the director or cast list and returns the combined
   * code. Every loop pass sets the same value, so the result depends only on whether any person
   * exists and on dataExists.
   */
  private int parsePerson(Document doc, boolean bDirector)
  {
     NodeList personList;
     Node personNode;
     Node personId, childPerson;
     NamedNodeMap personAttributes;
     String childPersonNodeName, value;
     NodeList personInfoList;

     int returnValue = 0;

     // getElementsByTagName searches all descendants, so person elements at any depth are
     // included.
     personList = doc.getElementsByTagName("person");
     if (personList.getLength() != 0)
     {
        for (int i = 0; i < personList.getLength(); i++)
        {
           personNode = personList.item(i);
           PersonInfo personInfoObject = new PersonInfo();

           personAttributes = personNode.getAttributes();
           for (int j = 0; j < personAttributes.getLength(); j++)
           {
              personId = personAttributes.item(j);
              // matches with a pattern of plain letters works as an exact, case-sensitive name
              // test.
              if (personId.getNodeName().matches("id"))
              {
                 personInfoObject.setId(personId.getNodeValue());
                 Logger.d(CLASS_NAME, "parsePerson", "personId.value = " + personId.getNodeValue());
              }
           }

           personInfoList = personNode.getChildNodes();
           for (int k = 0; k < personInfoList.getLength(); k++)
           {
              childPerson = personInfoList.item(k);
              childPersonNodeName = childPerson.getNodeName();
              // getTextContent joins the text of the whole child including nested elements; only
              // the named children below use it.
              value = childPerson.getTextContent();

              if (childPersonNodeName.matches("name"))
              {
                 personInfoObject.setName(value);
                 Logger.d(CLASS_NAME, "parsePerson", "person Name.value = " + value);
              }
              else if (childPersonNodeName.matches("biography"))
              {
                 personInfoObject.setBiography(value);
                 Logger.d(CLASS_NAME, "parsePerson", "person Biography.value = " + value);
              }
              else if (childPersonNodeName.matches("role"))
              {
                 personInfoObject.setRole(value);
                 Logger.d(CLASS_NAME, "parsePerson", "person Role.value = " + value);
              }
              else if (childPersonNodeName.matches("face"))
              {
                 // Building the face also starts its image download.
                 ImageInfo imageInfo = parsingPersonFaceImage(childPerson);
                 personInfoObject.setFaceImageInfo(imageInfo);

                 Logger.d(CLASS_NAME, "parsePerson", "person Face exists!");
              }
           }

           if (bDirector)
           {
              personInfoObject.setPersonType(PersonInfo.PersonType.DIRECTOR);
              mDirCastInfo.addDirectorPerson(personInfoObject);

              Logger.d(CLASS_NAME, "parsePerson", "person Director exists!");

              // Combine with the earlier result: 1 directors, 2 cast, 3 both
              if (dataExists >= 2)// dirs and cast
                 returnValue = 3;
              else
                 returnValue = 1;// dirs
           }
           else
           {
              personInfoObject.setPersonType(PersonInfo.PersonType.CAST);
              mDirCastInfo.addCastingPerson(personInfoObject);

              if (dataExists == 1 || dataExists == 3)// dirs exists
                 returnValue = 3;
              else
                 returnValue = 2;// cast
           }
        }
     }
     else
     {
        // Example: directors gave 1 and the cast response holds no person, so 1 is returned and
        // the directors still show.
        returnValue = dataExists;// no persons found, keep the earlier result
     }

     return returnValue;
  }

  /**
   * Builds a center-cropped, parent-filling ImageView for the face and reads url, type, width and
   * height from each image child; with several image children, later attributes overwrite earlier
   * ones. The download into that view starts at once with the URL found, and this ImageView is
   * what the adapter later places in a row.
   */
  private ImageInfo parsingPersonFaceImage(Node faceNode)
  {
     ImageInfo imageInfo = new ImageInfo();
     ImageView imageView = new ImageView(mContext);
     imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
     LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
     imageView.setLayoutParams(lp);
     imageInfo.setImageView(imageView);

     NodeList facenNodeList = faceNode.getChildNodes();
     for (int i = 0; i < facenNodeList.getLength(); i++)
     {
        Node images = facenNodeList.item(i);

        if (images.getNodeName().matches("image"))
        {
           NamedNodeMap imageAttributes = images.getAttributes();
           for (int j = 0; j < imageAttributes.getLength(); j++)
           {
              Node image = imageAttributes.item(j);

              if (image.getNodeName().matches("url"))
              {
                 imageInfo.setURL(image.getNodeValue());
              }
              else if (image.getNodeName().matches("type"))
              {
                 imageInfo.setType(image.getNodeValue());
              }
              else if (image.getNodeName().matches("width"))
              {
                 imageInfo.setWidth(image.getNodeValue());
              }
              else if (image.getNodeName().matches("height"))
              {
                 imageInfo.setHeight(image.getNodeValue());
              }
           }
        }
     }

     DownloadImage downloadImage = new DownloadImage(DownloadImage.BIG_PERSON_IMAGE);
     downloadImage.download(imageInfo.getURL(), imageInfo.getImageView(), progressDismissHandler);

     return imageInfo;
  }

  /**
   * Positions index the same combined list the adapter shows. A person with an id is copied into
   * the controller's movie info before the personal info screen opens; a null person or one
   * without an id does nothing.
   */
  private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
  {
     @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id)
     {
        String _nmid = "";

        Logger.d(CLASS_NAME, "itemClickListener", "====================onItemClick================= position : " + position);
        Logger.d(CLASS_NAME, "itemClickListener", "====================onItemClick================= PersonInfo Id : " + mDirCastInfo.getPerson(position).getId());
        PersonInfo selectedPerson = mDirCastInfo.getPerson(position);

        if (selectedPerson != null && selectedPerson.getId() != null)
        {
           _nmid = selectedPerson.getId();
           Logger.d(CLASS_NAME, "itemClickListener", "_nmid = " + _nmid);

           mUiController.getMovieInfo().setPersonID(selectedPerson.getId());
           mUiController.getMovieInfo().setPersonName(selectedPerson.getName());
           mUiController.getMovieInfo().setPersonType(selectedPerson.getPersonType());

           mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.PERSONAL_INFO);
        }
     }
  };

  @Override
  public boolean isWorksWithBackButton()
  {
     return false;
  }

  @Override
  public String getFragmentTransactionID()
  {
     return "com.samsung.smartview.SVLoader.MOVIE_NOTE_ROOT_NAMED_TRANSACTION";
  }
}
