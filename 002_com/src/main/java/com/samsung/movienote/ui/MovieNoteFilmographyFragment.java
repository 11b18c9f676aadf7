/*
 * Shows the films of the person held in the UI controller's movie info as a scrollable list.
 * onCreateView inflates the layout, sets the action bar and header title, and forgets the saved
 * person id. onResume compares the controller's person id with the id saved in onPause and, when
 * they differ, starts a progress dialog, clears the rows and sends a filmography search request.
 * The HTTP callback parses each content element of the XML reply into a DirCastInfo row, then
 * either binds the rows to the adapter and enables row clicks or shows the not-available text.
 * Tapping a row opens the general details of that film.
 */
package com.samsung.movienote.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.samsung.movienote.util.MovieNoteUtil;
import com.samsung.smartview.util.Logger;
import com.samsung.smartview.util.ResUtil;
import com.sec.smartview.tz.R;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is a class of MovieNote Filmography fragment.
 * 
 * It is responsible for handling transactions between UI and http server, 
 * according to user's actions
 *
 */
public class MovieNoteFilmographyFragment extends MovieNoteBaseFragment {

	/**
	 * Used as the log tag and passed to dismissDialog when the request fails.
	 */
	private final static String CLASS_NAME = MovieNoteFilmographyFragment.class.getSimpleName();
	private TextView mTextViewFilmographyNotAvailable;
	private ListView mListViewFilmography;
	/**
	 * Rows currently shown. onSuccess replaces this list, and updateDataToAdapter gives the same
	 * reference to the adapter, so the click listener indexes the same rows the list displays.
	 */
	private ArrayList<DirCastInfo> mContents;

	/**
	 * Position of the last tapped row; it is written and read only in onItemClick.
	 */
	private int mPosition;	

	/**
	 * DOM of the most recent successful reply, rebuilt on each success.
	 */
	private Document mDoc;
	private MovieNoteUiController mUiController;
	/**
	 * Person id whose rows are loaded. onResume skips the request when the current id equals it,
	 * so null always forces a load.
	 */
	private String mSavedNmid;
	private static final int MAX_TITLE_LENGTH = 40; // Max allowed length of movie Name inside of filmography's item.
	/**
	 * Created in onCreateView but attached to the list only by updateDataToAdapter after a
	 * non-empty reply.
	 */
	private FilmographyListAdapter mFilmographyAdapter = null;
	private View mMainView;
	private String mFragmentTitle;	
	private Context mContext; 
	/**
	 * Returned by startNotifyingDialog in onResume and signalled at the end of onSuccess. It is
	 * assigned only when a request is actually sent.
	 */
	private Handler progressDismissHandler;

	/**
	 * Constructor
	 * 
	 * @param detailsController	-	details MovieNote UiController
	 */
	public MovieNoteFilmographyFragment(MovieNoteUiController detailsController) {
		// Every other method reaches movie info, the HTTP gateway, the progress monitor and the
		// action bar through this controller.
		mUiController = detailsController;
	}

	/**
	 * Fragments overriding methods 
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Logger.d(CLASS_NAME,"onCreateView");
		if (container == null) {
			// return if the container has been specified as null.
			return null;
		}

		// The action bar gets the filmography label, using the inflater's context.
		mFragmentTitle = ResUtil.getString(R.string.COM_TV_SID_FILMOGRAPHY);
		mContext = inflater.getContext();
		fillActionBar(mFragmentTitle, mContext, mUiController);


		mMainView = inflater.inflate(R.layout.movie_note_filmography,container, false);
		setTouchListenerForMainView(mMainView);
		
		// The header reads as the filmography label, a colon and a space, then the person's name,
		// for example "<label>: X" for a person named X.
		String person_name = mUiController.getMovieInfo().getPersonName();
		String sub_title_name = ResUtil.getString(R.string.COM_TV_SID_FILMOGRAPHY);
		String person= sub_title_name+": "+ person_name;
		setTitleText(mMainView,person);
		mListViewFilmography = (ListView) mMainView.findViewById(R.id.film_list);
		mTextViewFilmographyNotAvailable = (TextView) mMainView.findViewById(R.id.filmography_not_available_text_view);

		// Starts empty, so the list has no rows until a reply arrives.
		mContents = new ArrayList<DirCastInfo>();
		// A new view holds no rows, so the next onResume must load them again.
		mSavedNmid = null;

		// Only the adapter's LayoutInflater comes from this context. The adapter has no row list
		// yet, so it must not be attached to the list before updateContentList runs.
		mFilmographyAdapter = new FilmographyListAdapter(inflater.getContext());

		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A request is sent only for a non-null id that differs from the saved one. Resuming with
		// the same view and person keeps the loaded rows, while a recreated view (saved id null)
		// or a new person triggers a reload.
		String nmid = mUiController.getMovieInfo().getPersonId(); 
		Logger.v(CLASS_NAME,"onResume","_nmid = " + nmid + " old _nmid = " + mSavedNmid);
		if (nmid!=null && !nmid.equals(mSavedNmid)) {
			// The handler must exist before the request goes out, because onSuccess sends its
			// message to it.
			progressDismissHandler = mUiController.getProgressDialogMonitor().startNotifyingDialog();
			mContents.clear();
			// The reply is delivered to filmographiHttpCallback, which parses it and fills
			// mContents.
			mUiController.getHttpGateway().sendDataRequest(filmographiHttpCallback, 
					new MovieNoteHttpDataRequest(MovieNoteHttpDataRequest.RequestType.SEARCH_FILMOGRAPHY_BY_PERSON_ID_REQUEST, nmid));
		}

	}	

	@Override
	public void onPause() {
		super.onPause();
		// Remembers whose rows are on screen so the next onResume can skip the request.
		mSavedNmid = mUiController.getMovieInfo().getPersonId();
	}

	@Override
	public boolean isWorksWithBackButton() {
		return true;
	}

	@Override
	public String getFragmentTransactionID() {
		return "com.samsung.smartview.SVLoader.MOVIE_NOTE_FILMOGRAPHY_NAMED_TRANSACTION";
	}



	/**
	 * Adapter over adapterContents. getCount reads that list directly, so updateContentList must
	 * run before the ListView asks for rows, which updateDataToAdapter ensures by calling it
	 * before setAdapter.
	 */
	private class FilmographyListAdapter extends BaseAdapter {
		public FilmographyListAdapter(Context applicationContext) {
			ctx = applicationContext;
			li = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		private Context ctx;
		private ArrayList<DirCastInfo> adapterContents;
		/**
		 * A single downloader shared by all rows loads every poster.
		 */
		transient DownloadImage imageDownload = new DownloadImage(DownloadImage.BIG_MOVIE_IMAGE);

		/**
		 * Shared field reassigned on every getView call, so it is only meaningful inside the
		 * current call.
		 */
		private FilmographyListViewHolder viewHolder;
		private LayoutInflater li;

		private class FilmographyListViewHolder {
			protected ImageView posterView;
			protected TextView titleView;
			protected TextView characterView;
			protected TextView directorView;
			protected TextView castView;
		}

		@Override
		public int getCount() {
			return adapterContents.size();
		}

		/**
		 * Stores the caller's list reference, not a copy, and tells the list to redraw.
		 */
		public void updateContentList(ArrayList<DirCastInfo> content) {
			adapterContents = content;		
			notifyDataSetChanged();
		}
		public ArrayList<DirCastInfo> getContents() {
			return adapterContents;
		}
		@Override
		public Object getItem(int pos) {
			return adapterContents.get(pos);
		}
		@Override
		public long getItemId(int pos) {
			// Row ids are simply the positions.
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is offered. Its views are looked up
			// once and cached in the tag.
			if (null == convertView) {
				convertView = li.inflate(R.layout.movie_note_filmography_row, null);
				viewHolder = new FilmographyListViewHolder();
				viewHolder.posterView = (ImageView) convertView.findViewById(R.id.film_poster);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.film_title);
				viewHolder.characterView = (TextView) convertView.findViewById(R.id.film_role);
				viewHolder.directorView = (TextView) convertView.findViewById(R.id.film_director);
				viewHolder.castView = (TextView) convertView.findViewById(R.id.film_cast);
				convertView.setTag(viewHolder);
			}
			// Reading the holder back from the tag makes a recycled row use its own views.
			viewHolder = (FilmographyListViewHolder) convertView.getTag();
			// Null entries leave the row as inflated or recycled, without binding.
			if( adapterContents.size() > 0 && adapterContents.get(pos) != null) {

				ImageInfo picture = adapterContents.get(pos).getPoster();
				// A poster with a non-empty URL is downloaded into the row. Otherwise the default
				// frame is set, which also replaces a poster left on a recycled row.
				if ( picture != null &&  picture.getURL().length() > 0 ){
					imageDownload.download(picture.getURL(), viewHolder.posterView, null);
				} else {
					viewHolder.posterView.setImageResource(R.drawable.image_frame_84_moviedefault);
				}



				// A missing title shows as empty. Example on a phone: a 50-character title becomes
				// its first 40 characters plus "..." (43 characters), then with year Y it reads
				// "<40 characters>... (Y)".
				String title = "";
				if(!TextUtils.isEmpty(adapterContents.get(pos).getTitle()))
					title = adapterContents.get(pos).getTitle();
				// Long movie titles are shortened on non-tablet devices only.
				if (!ResUtil.isTabletDevice() && title.length() > MAX_TITLE_LENGTH)
				{
					title = title.substring(0, MAX_TITLE_LENGTH);
					title = title + "...";
				}



				if(!TextUtils.isEmpty(adapterContents.get(pos).getYear())) 
					title = title + " (" + adapterContents.get(pos).getYear() + ")";
				viewHolder.titleView.setText(title);

				// Visibility is set in both branches because recycled rows may still carry the
				// previous row's state. Whitespace-only roles count as blank.
				if  (adapterContents.get(pos).getRole() == null || "".equals(adapterContents.get(pos).getRole().trim()) ) {
					viewHolder.characterView.setVisibility(View.GONE);
				} else {
					viewHolder.characterView.setVisibility(View.VISIBLE);
					viewHolder.characterView.setText(adapterContents.get(pos).getRole());
				}
				// temp1 collects director names and temp2 cast names, each separated by ", " with
				// none after the last. For directors A and B, temp1 becomes "A, B".
				String temp1 ="", temp2="";
				// These counts come from the addDirectorPerson and addCastingPerson calls made in
				// onSuccess.
				int maxDirector = adapterContents.get(pos).getTotalDirectorsNumber();
				int maxCasts = adapterContents.get(pos).getTotalCastsNumber();
				for(int i=0 ; i<maxDirector; i++) {
					PersonInfo person = adapterContents.get(pos).getDirectorPerson(i);
					if (i==maxDirector-1)
					{
						temp1 = temp1 + person.getName();
					}
					else
					{
						temp1 = temp1 + person.getName() +", ";
					}
				}
				for(int i=0 ; i<maxCasts; i++) {
					PersonInfo person = adapterContents.get(pos).getCastingPerson(i);
					if (i==maxCasts-1)
					{
						temp2 = temp2 + person.getName();
					}
					else
					{
						temp2 = temp2 + person.getName() +", ";
					}

				}

				// preparing directors list, if available
				if (TextUtils.isEmpty(temp1)) {
					temp1 = "";
				} else {
					// Gets the label prefix only when at least one name was collected, for example
					// "<director label>: A, B".
					temp1 = getString(R.string.COM_TV_SID_DIRECTOR) + ": " + temp1;
				}

				// preparing cast list, if available
				if (TextUtils.isEmpty(temp2)) {
					temp2 = "";
				} else {
					temp2 = getString(R.string.COM_TV_SID_CAST) + ": " + temp2;
				}

				// hide directors View if list is empty
				if ("".equals(temp1.trim())) {
					viewHolder.directorView.setVisibility(View.GONE);
				} else {
					viewHolder.directorView.setVisibility(View.VISIBLE);
					viewHolder.directorView.setText(temp1);
				}
				// hide cast List View if list is empty
				if ("".equals(temp2.trim())) {
					viewHolder.castView.setVisibility(View.GONE);
				} else {
					viewHolder.castView.setVisibility(View.VISIBLE);
					viewHolder.castView.setText(temp2);
				}
			}

			return convertView;
		}
	}

	/**
	 * Installed on the list only after a reply with at least one row, so it never runs against an
	 * empty list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		String CLASS_NAME = "Filmograpy - OnItemClickListener";

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			Logger.v(CLASS_NAME,"itemClickListener","====================onItemClick================= : " + position);
			mPosition = position;
			// Rows without a content id ignore the tap. mContents is the same list the adapter
			// shows, so position maps directly.
			if (((DirCastInfo)mContents.get(mPosition)).getContentId() != null){
				String ttid = ((DirCastInfo)mContents.get(mPosition)).getContentId();
				Logger.d(CLASS_NAME,"itemClickListener","itemClickListener mTtid = " + ttid);
				// The controller's movie info is cleared and then only the content id is set
				// before the general details view is shown.
				mUiController.clearMovieInfo();
				mUiController.getMovieInfo().setContentId(ttid);
				mUiController.showDetails(MovieNoteFragmentsFactory.DetailsSelectionIndex.GENERAL);
			}
		}
	};

	MovieNoteHttpCallback filmographiHttpCallback = new MovieNoteHttpCallback() {

		@Override
		public void onSuccess(MovieNoteHttpResponse httpResponse) {

			// The response data is expected to be an XML string, which is parsed into a DOM.
			String xml  = (String) httpResponse.getResponseData();
			mDoc = MovieNoteHttpUtil.getDocument(xml);
			Logger.d(CLASS_NAME,"mFilmographyHandler","xml = " + xml);
			// Each content element becomes one DirCastInfo in document order. Its child elements
			// are matched by name, and unknown ones are ignored.
			NodeList  content_nodeList = mDoc.getElementsByTagName("content");
			Logger.d(CLASS_NAME,"mFilmographyHandler","contentList.length = " + content_nodeList.getLength() );
			// A fresh list replaces the one cleared in onResume. The adapter receives it through
			// updateDataToAdapter.
			mContents = new ArrayList<DirCastInfo>();
			int cnt=0;
			for (int i=0; i<content_nodeList.getLength(); i++) {
				Logger.d(CLASS_NAME,"mFilmographyHandler","================= " + i + " =================");
				DirCastInfo res = new DirCastInfo();
				Node content_node = content_nodeList.item(i);
				NamedNodeMap attributes = content_node.getAttributes();
				for (int a=0; a<attributes.getLength(); a++) {
					Node att = attributes.item(a);
					// String.matches tests the whole name against the pattern, so for these plain
					// literals it acts as an exact name comparison.
					if (att.getNodeName().matches("id")) {
						Logger.d(CLASS_NAME,"mFilmographyHandler","contentId.value = " + att.getNodeValue() );
						res.setContentId(att.getNodeValue() );
					}
				}
				NodeList content_childList = content_node.getChildNodes();
				Logger.d(CLASS_NAME,"mFilmographyHandler","content childList.length = " + content_childList.getLength() );
				for (int j=0; j<content_childList.getLength(); j++) {
					Node node = content_childList.item(j);
					Node firstChild = node.getFirstChild();
					// All child nodes of title are concatenated, so text split into several nodes
					// still forms one title, which then goes through titleISOChecker.
					if (node.getNodeName().matches("title")) {
						Logger.d(CLASS_NAME,"mFilmographyHandler","mTitleTextView.value = " + (firstChild != null ? firstChild.getNodeValue() : null) );
						StringBuilder sb= new StringBuilder();
						for(; firstChild != null; ){
							sb.append(firstChild.getNodeValue() );
							firstChild = firstChild.getNextSibling();
						}
						String titleString = sb.toString();
						titleString = MovieNoteUtil.titleISOChecker(titleString);
						res.setTitle(titleString);
					}
					else if (node.getNodeName().matches("year")) {
						String year = "";
						try {
							year = firstChild.getNodeValue();
						} catch (NullPointerException e) {
							// The year stays empty if the node has no value.
						}
						Logger.d(CLASS_NAME,"mFilmographyHandler","year.value = " + year);
						res.setYear(year);
					}
					else if (node.getNodeName().matches("poster")) {
						// Every image child builds an ImageInfo from its url, type, width and
						// height attributes. With several images, the last one set becomes the
						// poster.
						NodeList poster_childList = node.getChildNodes();
						for(int p_childNodes=0; p_childNodes<poster_childList.getLength(); p_childNodes++){
							Node p_images = poster_childList.item(p_childNodes);
							if(p_images.getNodeName().matches("image")){
								ImageInfo poster = new ImageInfo();
								NamedNodeMap attributeMap = p_images.getAttributes();
								for(int d_a=0; d_a< attributeMap.getLength(); d_a++){
									Node p_att = attributeMap.item(d_a);
									if (p_att.getNodeName().matches("url")) {
										poster.setURL(p_att.getNodeValue());
										Logger.d(CLASS_NAME,"mFilmographyHandler","imageInfo.url = " + p_att.getNodeValue() );
									} else if (p_att.getNodeName().matches("type")){
										poster.setType(p_att.getNodeValue());
									} else if (p_att.getNodeName().matches("width")){
										poster.setWidth(p_att.getNodeValue());
									} else if (p_att.getNodeName().matches("height")){
										poster.setHeight(p_att.getNodeValue());
									}
								}
								res.setPoster(poster);
							}
						}
					}
					else if (node.getNodeName().matches("credits")) {
						// For each credit with a type attribute, every role child adds either the
						// actor's role text to actorList (type Actor, non-null text) or the type
						// value itself to job.
						NodeList creditsList = node.getChildNodes();
						List<String> actorList = new ArrayList<String>();
						List<String> job = new ArrayList<String>();
						for (int k2=0; k2<creditsList.getLength(); k2++) { 
							Node credits = creditsList.item(k2);
							if (credits.getNodeName().matches("credit")) {
								NamedNodeMap type_attributeMap = credits.getAttributes();
								for(int d_type_a=0; d_type_a< type_attributeMap.getLength(); d_type_a++){
									Node type_att = type_attributeMap.item(d_type_a);
									// This match only logs the type value. The branch below does
									// the work.
									if (type_att.getNodeName().matches("type")) {
										Logger.d(CLASS_NAME,"mFilmographyHandler","type.value = " + type_att.getNodeValue() );
									}
									if ("type".equalsIgnoreCase(type_att.getNodeName())) {
										NodeList creditList = credits.getChildNodes();
										for (int k3=0; k3<creditList.getLength(); k3++) { 
											Node credit = creditList.item(k3);
											if (credit.getNodeName().matches("role")) {
												if("Actor".equalsIgnoreCase(type_att.getNodeValue()) && credit.getFirstChild() != null && credit.getFirstChild().getNodeValue() != null){
													/*since some of the actors have blank roles, so checking the null value while setting the actor. Sometimes
													 *   instead of blank role node, it returns the null value for the role null so checking for that too*/
													actorList.add(credit.getFirstChild().getNodeValue());
												} else {
													// Other credit types, or actors without a role name: keep the credit type.
													job.add(type_att.getNodeValue());
												}
											}
										}
									}
								}
							}
						}
						//Setting the roles for actor and job for other
						StringBuilder roles = new StringBuilder();
						// Example: actor roles A and B plus one Director credit give "A, B.
						// Director". With only jobs, no ". " separator is added.
						for(int acList=0 ; acList<actorList.size(); acList++) {
							roles.append(actorList.get(acList));
							if (acList< actorList.size()-1)
								roles.append(", ");
						}
						if( actorList.size()>0 && job.size()>0){
							roles.append(". ");
						}
						for(int job_acount=0 ; job_acount<job.size(); job_acount++) {
							roles.append(job.get(job_acount));
							if (job_acount< job.size()-1)
								roles.append(", ");
						}

						res.setRole(roles.toString());
					}
					else if (node.getNodeName().matches("directors")) {
						// Each person element becomes a PersonInfo with its id attribute and name
						// text. It is added even when the name is missing. temp is only used for
						// logging.
						NodeList peopleList = node.getChildNodes();
						String temp = "";
						for (int k2=0; k2<peopleList.getLength(); k2++) { 
							Node people = peopleList.item(k2);
							if (people.getNodeName().matches("person")) {
								PersonInfo info = new PersonInfo();
								NamedNodeMap attributeMap = people.getAttributes();
								for(int p_a=0; p_a< attributeMap.getLength(); p_a++){
									Node p_att = attributeMap.item(p_a);
									if (p_att.getNodeName().matches("id")) {
										info.setId(p_att.getNodeValue());
										Logger.d(CLASS_NAME,"mFilmographyHandler","directorId.value = " + p_att.getNodeValue());
									}

								}
								NodeList personList = people.getChildNodes();
								for (int k3=0; k3<personList.getLength(); k3++) {
									Node personTemp = personList.item(k3);
									if (personTemp.getNodeName().matches("name") && personTemp.getFirstChild() != null) {
										info.setName(personTemp.getFirstChild().getNodeValue());
										Logger.d(CLASS_NAME,"mFilmographyHandler","personName.value = " + personTemp.getFirstChild().getNodeValue());
										temp = temp + personTemp.getFirstChild().getNodeValue().toString() +", ";
										Logger.d(CLASS_NAME,"mFilmographyHandler","directorList = " + temp);
									}
								}
								res.addDirectorPerson(info);
							}
						}
					}
					else if (node.getNodeName().matches("castings")) {
						// Castings are parsed the same way as directors, adding to the cast list
						// instead.
						NodeList spersonList = node.getChildNodes();
						String temp = "";
						for (int k2=0; k2<spersonList.getLength(); k2++) { 
							Node castings = spersonList.item(k2);
							if (castings.getNodeName().matches("person")) {
								PersonInfo info = new PersonInfo();
								NamedNodeMap castingsAttrib = castings.getAttributes();
								for(int p_a=0; p_a< castingsAttrib.getLength(); p_a++){
									Node p_att = castingsAttrib.item(p_a);
									if (p_att.getNodeName().matches("id")) {
										info.setId(p_att.getNodeValue());
										Logger.d(CLASS_NAME,"mFilmographyHandler","castingsId.value = " + p_att.getNodeValue());
									}
								}
								NodeList personList = castings.getChildNodes();
								for (int k3=0; k3<personList.getLength(); k3++) {
									Node personTemp = personList.item(k3);
									if (personTemp.getNodeName().matches("name") && personTemp.getFirstChild() != null) {
										info.setName(personTemp.getFirstChild().getNodeValue());
										Logger.d(CLASS_NAME,"mFilmographyHandler","personName.value = " + personTemp.getFirstChild().getNodeValue());
										temp = temp + personTemp.getFirstChild().getNodeValue().toString() +", ";
										Logger.d(CLASS_NAME,"mFilmographyHandler","castingList = " + temp);
									}
								}
								res.addCastingPerson(info);
							}	
						}
					}
				}
				// cnt always equals i here, so each row is appended at the end.
				mContents.add(cnt, res);
				cnt++;
			}

			// A non-empty result binds the rows and enables taps. An empty one shows the
			// not-available text instead.
			if ( mContents != null &&  mContents.size() > 0 ){
				Logger.d(CLASS_NAME,"mFilmographyHandler","mContents.size() = " + mContents.size() );
				updateDataToAdapter(); 
				mListViewFilmography.setOnItemClickListener(itemClickListener);
			} else {
				mTextViewFilmographyNotAvailable.setVisibility(TextView.VISIBLE);
				Logger.d(CLASS_NAME,"mFilmographyHandler","mContents.size() < 0 " );

			} 
			// The progress handler is signalled after either branch, so the dialog monitor hears
			// of every successful reply.
			progressDismissHandler.sendEmptyMessage(1);
		}

		@Override
		public void onFailure(MovieNoteHttpResponse httpResponse) {
			// On failure the dialog is dismissed, and the list and texts are left as they were.
			mUiController.getProgressDialogMonitor().dismissDialog(CLASS_NAME);
		}
	};

	@Override
	public void onDestroyView(){
		Logger.d(CLASS_NAME,"onDestroyView");
		super.onDestroyView();
		if(!ResUtil.isTabletDevice()){
			// On non-tablet devices the action bar title goes back to the person's name.
			mUiController.getActionBarUtil().setTitle(mUiController.getMovieInfo().getPersonName());
		}
	}

	/**
	 * Hands the current mContents reference to the adapter before attaching it, because getCount
	 * needs a list. It runs on every non-empty reply.
	 */
	void updateDataToAdapter() {
		mFilmographyAdapter.updateContentList(mContents);
		mListViewFilmography.setAdapter(mFilmographyAdapter);
	}

}
