/*
 * Full player profile parsed by Gson, extending BasePlayerDto with body data, position, goalie
 * statistics, career totals, gallery, achievements, career stations and competitions. Keys that
 * differ from the field names are bound with @SerializedName, and every other field is matched by
 * its own name, so renaming such a field changes which JSON key it reads.
 */
package de.zalrinia.amfa.common.networking.dto;

import com.google.gson.annotations.SerializedName;

import de.zalrinia.amfa.data.entity.Player;

import java.util.List;

import org.joda.time.DateTime;

public class PlayerDto extends BasePlayerDto {

    public int height;
    public int weight;

    /**
     * The key must match the server's spelling exactly; TeamPlayerDto binds the same spelling.
     */
    @SerializedName("nationallity")
    public String nationality;

    public Player.Position position;
    @SerializedName("position_detail")
    public Player.PositionDetail positionDetail;

    /**
     * Goalie figures; when a key is missing, the int and float fields stay 0.
     */
    @SerializedName("goalsagainst")
    public int goalsAgainst;
    public int saves;
    @SerializedName("goalsagainstaverage")
    public float goalsAgainstAverage;
    @SerializedName("savepercentage")
    public float savesPercentage;
    @SerializedName("shutouts")
    public int shutOuts;

    @SerializedName("shoots")
    public String shootingHand;

    public String hometown;

    public float overallGoalsAgainstAverage;
    @SerializedName("overallSavepercentage")
    public float overallSavePercentage;

    public String lastname;
    public String firstname;
    public String jersey;
    public DateTime birthday;

    public GalleryDto gallery;
    public List<AchievementDto> achievements;

    @SerializedName("photoid")
    public int photoId;
    public int overallGoals;
    public int overallAssists;
    public int overallGamesPlayed;
    @SerializedName("career")
    public List<CareerDto> careers;

    public List<CompetitionDto> competitions;


}
