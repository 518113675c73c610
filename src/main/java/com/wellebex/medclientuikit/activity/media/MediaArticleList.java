package com.wellebex.medclientuikit.activity.media;

import com.wellebex.lib.activity.UnderConstructionActivity;

/**
 * The article list of a media column: not built yet.
 */
public class MediaArticleList extends UnderConstructionActivity {
}
