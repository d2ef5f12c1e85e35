package dope.fragment;

/** The recently opened wallpapers, TabFragment's list for "pos" 3. */
public class RecentListFragment extends TabFragment {
}
