/*
 * Builds the fragment for a details or search selection and maps tab positions to selections.
 * newFragment switches on the DetailsSelectionIndex value and passes the shared
 * MovieNoteUiController into each fragment except the no-connection one. Both photo selections
 * build the same photos fragment, and the photo type written to the controller's MovieInfo is what
 * tells them apart. Building the search-main fragment also saves the controller's action bar title
 * in factory state, which getSearchReturnTitle returns afterwards. The enum gives each selection a
 * tab position, and rightIndexFromPosition turns positions 0 to 3 back into the four movie tabs.
 */
package com.samsung.movienote.ui;

import com.samsung.movienote.model.MovieInfo;
import com.samsung.movienote.ui.search.SearchMainFragment;
import com.samsung.movienote.ui.search.SearchMoreFragment;
import com.samsung.movienote.ui.search.SearchResultAllFragment;

public class MovieNoteFragmentsFactory {

    /**
     * A null selection throws NullPointerException at the switch. Every enum constant has its own
     * case, so the default branch only matters if constants are added without a case here.
     */
    public MovieNoteBaseFragment newFragment( DetailsSelectionIndex fragmentSelectionIndex, MovieNoteUiController detailsController ){
        MovieNoteBaseFragment fragment;

        switch ( fragmentSelectionIndex ){
            case NO_CONNECTION :
                fragment = new MovieNoteNoConnectionFragment();
                break;
            case GENERAL:
                fragment = new MovieNoteGeneralFragment(detailsController);
                break;
            case BASIC_INFO:
                fragment = new MovieNoteBasicInfoFragment(detailsController);
                break;
            case DIR_CAST:
                fragment = new MovieNoteDirCastFragment(detailsController);
                break;
            case MOVIE_PHOTO:
                fragment = new MovieNotePhotosFragment(detailsController);
                // This runs after the constructor, on the controller's shared MovieInfo.
                // PERSON_PHOTO builds the same class and differs only by setting PhotoType.PEOPLE.
                detailsController.getMovieInfo().setPhotoType(MovieInfo.PhotoType.MOVIE);
                break;
            case PERSONAL_INFO:
                fragment = new MovieNotePersonalInfoFragment( detailsController );
                break;
            case BIOGRAPHY:
                fragment = new MovieNoteBiographyFragment( detailsController );
                break;
            case FILMOGRAPHY:
                fragment = new MovieNoteFilmographyFragment( detailsController );
                break;
            case PERSON_PHOTO:
                fragment = new MovieNotePhotosFragment( detailsController );
                detailsController.getMovieInfo().setPhotoType(MovieInfo.PhotoType.PEOPLE);
                break;
            case SEARCH_MAIN:
                fragment = new SearchMainFragment( detailsController );
                // The title is captured when the search-main fragment is built, so it holds the
                // action bar title from before the search screen. It stays null until the first
                // SEARCH_MAIN build, and each later build overwrites it.
                this.mSearchReturnTitle = detailsController.getActionBarTitle();
                break;
            case SEARCH_ALL_RESULT:
                fragment = new SearchResultAllFragment( detailsController );
                break;
            case SEARCH_MORE_RESULT:
                fragment = new SearchMoreFragment( detailsController );
                break;
            default:
                fragment = new MovieNoteGeneralFragment(detailsController);
        }
        return fragment;
    }

    /**
     * Positions 0 to 3 give GENERAL, BASIC_INFO, DIR_CAST and MOVIE_PHOTO. Any other value,
     * negatives included, falls back to GENERAL. Example: 3 gives MOVIE_PHOTO, whose getPosition
     * returns 3, so these four round-trip.
     */
    public static DetailsSelectionIndex rightIndexFromPosition(int position) {
        DetailsSelectionIndex index;
        switch (position) {
        case 0 :
            index = DetailsSelectionIndex.GENERAL;
            break;
        case 1 :
            index = DetailsSelectionIndex.BASIC_INFO;
            break;
        case 2 :
            index = DetailsSelectionIndex.DIR_CAST;
            break;
        case 3 :
            index = DetailsSelectionIndex.MOVIE_PHOTO;
            break;
        default:
            index = DetailsSelectionIndex.GENERAL;
            break;
        }
        return index;
    }

    /**
     * This is per-instance state, so only the factory that built the search-main fragment can
     * return the saved title.
     */
    private CharSequence mSearchReturnTitle;
    public CharSequence getSearchReturnTitle(){
        return this.mSearchReturnTitle;
    }

    /**
     * Positions are not unique. NO_CONNECTION and the three search constants report 0, like
     * GENERAL, and the four person constants report 2, like DIR_CAST. So position 0 maps back to
     * GENERAL and position 2 to DIR_CAST, never to those others.
     */
    public enum DetailsSelectionIndex {

        NO_CONNECTION() {
            @Override
            public int getPosition() {
                return 0;
            }
        },
        GENERAL() {
            @Override
            public int getPosition() {
                return 0;
            }
        },
        BASIC_INFO() {
            @Override
            public int getPosition() {
                return 1;
            }
        },
        DIR_CAST() {
            @Override
            public int getPosition() {
                return 2;
            }
        },
        MOVIE_PHOTO() {
            @Override
            public int getPosition() {
                return 3;
            }
        },
        PERSONAL_INFO() {
            @Override
            public int getPosition() {
                return 2;
            }
        },
        BIOGRAPHY() {
            @Override
            public int getPosition() {
                return 2;
            }
        },
        FILMOGRAPHY() {
            @Override
            public int getPosition() {
                return 2;
            }
        },
        PERSON_PHOTO() {
            @Override
            public int getPosition() {
                return 2;
            }
        },
        SEARCH_MAIN() {
            @Override
            public int getPosition() {
                return 0;
            }
        },
        SEARCH_ALL_RESULT() {
            @Override
            public int getPosition() {
                return 0;
            }
        },
        SEARCH_MORE_RESULT() {
            @Override
            public int getPosition() {
                return 0;
            }
        };
        /**
         * Each constant supplies its own constant-specific body for this method.
         */
        public abstract int getPosition();
    }
}
