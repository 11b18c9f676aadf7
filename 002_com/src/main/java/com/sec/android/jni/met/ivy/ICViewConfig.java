package com.sec.android.jni.met.ivy;

/**
 * A view of the TV picture on the phone: mode, forced type, channel, source, and what the view
 * calls fill in (programme title, view URL, other mode). A new one holds NO_VIEW, NORMAL, an empty
 * channel and an UNKNOWN_SOURCE source, never null.
 */
public class ICViewConfig {
	private ViewMode viewMode_ = ViewMode.VIEWMODE_NO_VIEW;
	private ForceViewType forceView_ = ForceViewType.FORCEVIEW_NORMAL;
	private IvyChannel channel_ = new IvyChannel();
	private IvySource source_ = new IvySource();
	private String programTitle_ = "";
	private String viewURL_ = "";
	private int cloneViewOtherModeType_ = ICSource.CloneViewOtherModeType.CLONEVIEW_OTHERMODE_NONE.value();

	public ICViewConfig() {
	}

	public ViewMode GetViewMode() {
		return this.viewMode_;
	}

	public void SetViewMode(ViewMode viewMode) {
		this.viewMode_ = viewMode;
	}

	public ForceViewType GetforceView() {
		return this.forceView_;
	}

	public void SetForceView(ForceViewType forceView) {
		this.forceView_ = forceView;
	}

	public IvyChannel GetChannelPtr() {
		return this.channel_;
	}

	public void SetChannelPtr(IvyChannel channel) {
		this.channel_ = channel;
	}

	public IvySource GetSourcePtr() {
		return this.source_;
	}

	public void SetSourcePtr(IvySource source) {
		this.source_ = source;
	}

	public String GetProgramTitle() {
		return this.programTitle_;
	}

	public void SetProgramTitle(String programTitle) {
		this.programTitle_ = programTitle;
	}

	public String GetViewURL() {
		return this.viewURL_;
	}

	public void SetViewURL(String viewURL) {
		this.viewURL_ = viewURL;
	}

	/**
	 * A CloneViewOtherModeType value().
	 */
	public int GetCloneViewOtherModeType() {
		return this.cloneViewOtherModeType_;
	}

	public void SetCloneViewOtherModeType(int cloneViewOtherModeType) {
		this.cloneViewOtherModeType_ = cloneViewOtherModeType;
	}
}
