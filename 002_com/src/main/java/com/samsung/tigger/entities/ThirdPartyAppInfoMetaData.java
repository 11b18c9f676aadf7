/*
 * Holds a target name, app ID, version and entry point details, and builds one entry string from
 * them.
 */
package com.samsung.tigger.entities;

/*****************************************************
 <tigger>  
  	<appInfo>
        <target>"SECDLNA"</target>
        ...
  	</appInfo>
  	<appInfo>
        <target>"ADK"</target>
        ...
  	</appInfo>
 </tigger>
 *
 */

public class ThirdPartyAppInfoMetaData extends MetaDataItem {

	private String target;
	private String appID;
	private String entryPoint;
	private String fullEntryPoint;
	private String version;
	
	public String getTarget(){
		return target;
	}
	public String getAppID(){
		return appID;
	}

	public String getEntryInfomation(){		
		String retEntryPoint; 
				
		// A full entry point, when set, wins. Otherwise the app ID and short entry point are
		// joined, so "com.example" and "Main" give "com.example.Main". An unset part shows up as
		// the text null in the joined string.
		if ( fullEntryPoint != null){
			retEntryPoint =  fullEntryPoint;
			
		}else{
			retEntryPoint = appID + entryPoint;
		}
		
		
		return retEntryPoint;
	}
	
	public String getVersion(){
		return version;
	}
	
	public void setTarget(String target){
		this.target = target;
	}
	
	public void setAppID(String appID){
		this.appID = appID;
	}
	
	public void setEntryPoint(String entryPoint){
		// Adds the leading dot only when it is missing, so both "Main" and ".Main" are stored as
		// ".Main"; a null argument throws.
		if (entryPoint.startsWith(".")){
			this.entryPoint = entryPoint;
		}else{
			this.entryPoint = "." +  entryPoint;
		}
	}
	
	public void setEntryPointFull(String fullEntryPoint){
		this.fullEntryPoint = fullEntryPoint;
	}
	
	public void setVersion(String version){
		this.version = version;
	}
	
	
	@Override
	public boolean equivalent(MetaDataItem metadata) {
		return false;
	}
}
