package com.samsung.application.jniwrappers.ivycore;

import com.sec.android.jni.met.ivy.ICCallType;
import com.sec.android.jni.met.ivy.ICIvyError;
import com.sec.android.jni.met.ivy.IvyProperty;

import java.util.Vector;

/**
 * This class represents the iControl Program List object interface.
 *
 */
public interface ICProgramListInterface {


    /**
     * Gets programs from server iTV. The properties defined in getProperties
     * are set in programs. This is an asynchronous call. After the getting of
     * programs is over, iControl server sends an asynchronous message to
     * iControl DSS and the message is processed using Event Dispatcher/profile
     * application.
     *
     * @param getProperties Vector of Ivy Property Id which indicates the properties to be set
     *                      in the program objects. The property id for the properties such as
     *                      ProgramDescription, EndTime and Age Rating for a program is specified
     *                      in the IvyProperty object the vector.
     * @param outElements   Reference to the Vector, which stores list of IvyProgram objects.
     * @param ivyError      A pointer to the error structure. Returns error information from
     *                      server.
     * @param callType      Indicates if the call is a syncronized and asyncronized.
     * @return If successful, true; otherwise, false is returned.
     */
    public boolean getList(Vector getProperties, Vector outElements,
                           ICIvyError ivyError, ICCallType callType);


    /**
     * This method is used for getting a list of similar programs. Some of the
     * examples are <br>
     * 1) Programs which have similar title etc. <br>
     * Note: There are more ways to identify the similar programs. To compare
     * the two programs the following enumeration list are used, Status : This
     * property is used for filtering similar programs for example, two programs
     * are similar if they are, both recordable/schedulable. CriteriaType:
     * APPROXIMATE SimilarityRange: SIMILARITY_RANGE_HIGHEST While comparing two
     * programs, it compares properties specified IvyProperty properties such as
     * ProgramID, ProgramType etc. They are greater than the specified range.
     */
    public void searchSimilarStringList(IvyProperty searchProperty,
                                        Vector inElements, Vector outElements);


    /**
     * This method gets the list of programs based on the search string. This
     * method queries programs from iTV/PC.
     *
     * @param keyword  string based on which the programs are searched.
     * @param program  Reference to the Vector, which stores the found programs.
     * @param ivyError A pointer to the error structure. Returns error information from
     *                 server.
     * @param callType The call type. Refer to the ICCallType Class.
     * @return If successful, true; otherwise, false is returned.
     */
    public boolean getFilteredPrograms(String keyword, Vector program,
                                       ICIvyError ivyError, ICCallType callType);

}
