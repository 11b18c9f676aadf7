package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyProperty;

import java.util.Vector;

/**
 * This class represents the iControl Source List object.
 * 
 */
public interface ICSourceListInterface {

	/**
	 * Gets information about all the available input sources on iTV. This
	 * method is an Asynchronous call. The properties defined in getProperties
	 * are set in the source objects. After getting the sources, which are set
	 * in the source objects, iTV sends an asynchronous message to iControl DSS
	 * and the message is processed using Event Dispatcher/profile application.
	 * 
	 * @param getProperties
	 *            Reference to the Vector, which stores lists of properties
	 *            which have to be set in the source objects. You can get the
	 *            required property object using Source Class. There are only
	 *            two properties which can be set for the source objects,
	 *            SourceType and DisplayName. The source objects can be set only
	 *            with either one or two properties. The property id for the
	 *            properties such as DisplayName and ProgramType for a program
	 *            is set in the IvyProperty object in the vector. For the
	 *            property type is NULL, and property id is set to NULL/NAME for
	 *            property DisplayName.
	 * @param outElements
	 *            Reference to the Vector, which stores list of IvySource
	 *            objects.
	 * @param ivyError
	 *            A pointer to the error structure. Returns error information
	 *            from server.
	 * @param callType
	 *            The call type. Refer to the ICCallType Class.
	 * @return If successful, true; otherwise, false is returned.
	 */

	public boolean getList(Vector getProperties, Vector outElements,
			ICIvyError ivyError, ICCallType callType);

	/**
	 * This method is used for getting a list of similar sources. Some of the
	 * examples are <br>
	 * 1) Sources which have similar displayName etc. <br>
	 * Note: There are more ways to identify the similar sources. To compare the
	 * two sources the following enumeration list are used, Status : This
	 * property is used for filtering similar sources for example, Two sources
	 * are similar If they are, both schedulable/recordable. CriteriaType:
	 * APPROXIMATE SimilarityRange: SIMILARITY_RANGE_HIGHEST While comparing two
	 * sources, it compares properties specified IvyProperty properties such as
	 * ProgramID, ProgramType etc. They are greater than the specified range.
	 */
	public void searchSimilarStringList(IvyProperty searchProperty,
			Vector inElements, Vector outElements);

}
