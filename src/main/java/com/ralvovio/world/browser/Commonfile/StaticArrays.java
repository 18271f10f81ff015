/*
 * Constant tables for the browser's menus, file-manager categories, search engines and news sites.
 * Most come in parallel pairs, an icon resource array plus a name or URL array matched by index,
 * so position i in one describes the same item as position i in the other. Adding, removing or
 * reordering an entry must be done in both arrays at once.
 */
package com.ralvovio.world.browser.Commonfile;

import com.ralvovio.world.browser.R;

public class StaticArrays {
    /**
     * Eight icons matching the eight names in menu_name1, in the same order.
     */
    public static int[] menu_icon1 = {R.drawable.bookmark_icon, R.drawable.history_icon, R.drawable.clear_data_icon,
            R.drawable.ad_blocker_icon, R.drawable.add_bookmark_icon, R.drawable.reader_mode_icon, R.drawable.desktopview_icon,
            R.drawable.incognito_icon};

    public static String[] menu_name1 = {"Bookmarks", "History", "Clear Data", "Ad Blocker", "Add Bookmark", "Reader Mode",
            "Desktop View", "Incognito"};

    /**
     * Four icons, paired by index with menu_name2.
     */
    public static int[] menu_icon2 = {R.drawable.fullscreen_icon, R.drawable.short_but_icon, R.drawable.findpage_icon,
            R.drawable.share_icon};

    public static String[] menu_name2 = {"Full Screen", "Create Shortcut", "Find in page", "Share Link"};



    public static final String[] popular_url = {"https://m.facebook.com",
            "https://mobile.twitter.com",
            "mail.yahoo.com",
            "https://in.linkedin.com"};

    public static final int[] fileManagerIcons = {R.drawable.music_icon, R.drawable.image_icon, R.drawable.video_icon, R.drawable.document_icon,
            R.drawable.zip_icon, R.drawable.other_icon};

    /**
     * Six names for the six fileManagerIcons; the trailing comma adds no element.
     */
    public static final String[] fileManagerNames = {"Music", "Images", "Video", "Document", "Zip", "Others",};


    /**
     * Ten icons paired by index with the ten search prefixes in search_source_url.
     */
    public static final int[] search_source_icon = {R.drawable.google_icon, R.drawable.yahoo_icon, R.drawable.bing_icon,
            R.drawable.wikipedia_search, R.drawable.youtube_icon, R.drawable.torent_icon, R.drawable.amazone_icon,
            R.drawable.flipkart_icon, R.drawable.shopclues_icon, R.drawable.playstore_search};

    /**
     * Each entry ends with its query parameter and '=', so the URL-encoded search text goes
     * straight after it; the Wikipedia entry is two literals joined at compile time.
     */
    public static final String[] search_source_url = {"https://www.google.co.in/search?q=", "https://in.search.yahoo.com/search?p=",
            "https://www.bing.com/search?q=", "https://en.wikipedia.org/w/index.php?title=Special:Search" +
            "&search=", "https://www.youtube.com/results?search_query=", "https://torrentz2.eu/search?f=",
            "https://www.amazon.in/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=",
            "https://www.flipkart.com/search?q=", "http://www.shopclues.com/search?q=", "https://play.google.com/store/search?q="};



    //Bengali News Launch Urls
    public static final String[] bengalihNewsUrl = {"http://www.anandabazar.com/", "http://www.bartamanpatrika.com/", "http://www.aajkaal.in/", "http://www.bhorerkagoj.net/",
            "http://www.amadershomoy.biz/", "https://www.jugantor.com/"};


    //Tamil News Launch Urls
    public static final String[] tamilhNewsUrl = {"http://www.dinakaran.com/", "http://tamil.thehindu.com/", "http://www.dailythanthi.com/", "http://www.maalaimalar.com/",
            "http://tm.dinakaran.com/", "http://www.tamilguardian.com/"};

    //English News Launch Urls
    public static final String[] englishNewsUrl = {"http://m.timesofindia.com/", "http://m.hindustantimes.com/", "http://indianexpress.com/",
            "http://www.thehindu.com/", "http://deccanchronicle.com/", "http://dnaindia.com/"};

    //Hindi News Launch Urls
    public static final String[] hindiNewsUrl = {"http://m.jagran.com/", "http://m.bhaskar.com/", "http://m.livehindustan.com/", "http://www.amarujala.com/",
            "http://m.navbharattimes.indiatimes.com/", "http://m.prabhatkhabar.com/"};

}
