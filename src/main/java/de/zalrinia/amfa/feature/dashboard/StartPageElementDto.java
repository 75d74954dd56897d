/*
 * Gson model of one start-page block; the server id comes from AdlerDto. Single blocks fill the
 * plain fields, DOUBLE blocks the _left and _right fields, and NEWS blocks take newsImageID in
 * place of imageid.
 */
package de.zalrinia.amfa.feature.dashboard;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.common.networking.dto.AdlerDto;
import de.zalrinia.amfa.data.entity.StartPageElement;

public class StartPageElementDto extends AdlerDto {

    public String headline;
    public String category;
    public int newsID;
    public StartPageElement.Type type;
    @SerializedName("imageid")
    public int imageId;
    public int newsImageID;
    public String link;
    public String headline_left;
    public String category_left;
    public int image_left_id;
    public String link_left;
    public String headline_right;
    public String category_right;
    public int image_right_id;
    public String link_right;
}
