/*
 * Ties each hockey team to a drawable id and a set of alias strings, so free text such as a
 * headline or search query can be matched to teams. matchesSearchText checks the given text
 * against the aliases of a single entry. To find every team named in a text, a caller has to run
 * it against each entry.
 */
package de.zalrinia.amfa.feature.team

import de.zalrinia.amfa.DrawableIds

/**
 * teamId takes a DrawableIds value, not a separate numeric key. The vararg aliases are kept
 * private, so outside code can match against them but cannot read them.
 */
enum class HockeyTeam(val teamId: Int, private vararg val aliases: String) {
    AUGSBURGER_PANTHER(DrawableIds.drawableJ, "Panther", "Augsburg", "AUG"),
    THOMAS_SABO_ICE_TIGERS_(DrawableIds.drawableT, "Thomas", "Sabo", "Ice Tigers", "Nürnberg", "NUR"),
    GRIZZLYS_WOLFSBURG(DrawableIds.drawableZ, "Wolfsburg", "WOB", "Grizzlys"),
    EISBAEREN_BERLIN_(DrawableIds.drawableLowerI0, "Eisbären", "Berlin", "EB", "EBB"),
    ERC_INGOLSTADT_(DrawableIds.drawableLowerN0, "Ingolstadt", "ERC"),
    KREFELD_PINGUINE_(DrawableIds.drawableLowerO0, "Krefeld", " Pinguine", "KEV"),
    STRAUBING_TIGERS_(DrawableIds.drawableLowerP0, "Straubing"),
    ISERLOHN_ROOSTERS_(DrawableIds.drawableK, "Iserlohn", "IEC", "Roosters"),
    DUESSELDORFER_EG_(DrawableIds.drawableL, "Düsseldorfer EG", "Düsseldorf", "DEG"),
    KOELNER_HAIE_(DrawableIds.drawableM, "Köln", "Haie", "KEC"),
    RED_BULL_MUENCHEN(DrawableIds.drawableN, "Red Bull", "RedBull", "RB", "München"),
    SCHWENNINGER_WILD_WINGS_(DrawableIds.drawableO, "Schwenningen", "SWW", "Wild Wings"),

    NEMAN_GRODNO(DrawableIds.drawableP, "Neman Grodno", "NEM"),
    VITKOVICE_STEEL_OSTRAVA(DrawableIds.drawableQ, "Vítkovice Steel Ostrava", "Vítkovice", "VIT"),
    ESPOO_BLUES(DrawableIds.drawableR, "Espoo Blues", "BLU"),
    HC_LUGANO(DrawableIds.drawableS, "HC Lugano", "Lugano", "HCL"),
    YEKATERINBURG(DrawableIds.drawableU, "Yekaterinburg", "YEK"),
    HC_DAVOS(DrawableIds.drawableV, "Davos", "HCD"),
    JOKERIT_HELSINKI(DrawableIds.drawableW, "Jokerit", "JOK"),
    TAPPARA_TAMPERE(DrawableIds.drawableX, "Tappara", "TAP"),

    FISCHTOWN_PINGUINS(DrawableIds.drawableY, "Fischtown Pinguins", "Bremerhaven", "BHV"),
    HC_OCELARI_TRINEC(DrawableIds.drawableLowerA0, "Ocelari", "HCO"),
    HV71_JONKOPING(DrawableIds.drawableLowerB0, "Jönköping", "HVJ", "HV71"),
    ESBJERG_ENERGY(DrawableIds.drawableLowerC0, "Esbjerg", "ESE"),

    EHC_BIEL(DrawableIds.drawableLowerD0, "Biel"),
    HC_AMBRI_PIOTTA(DrawableIds.drawableLowerE0, "Ambri", "HCP"),
    SCRJ_LAKERS(DrawableIds.drawableLowerF0, "SCRJ Lakers", "Rapperswil", "SCR"),
    LOEWEN_FRANKFURT(DrawableIds.drawableLowerG0, "Frankfurt", "Frau", "Löwen"),
    BRYNAS_IF(DrawableIds.drawableLowerH0, "Brynäs IF", "Gävle", "BIF"),
    EHC_OLTEN(DrawableIds.drawableLowerJ0, "Olten"),
    EV_ZUG(DrawableIds.drawableLowerK0, "Zug"),
    HK_WITJAS_PODOLSK(DrawableIds.drawableLowerL0, "Podolsk", "HKW");

    /**
     * Matches by substring, not by equal words: "Augsburger Panther gewinnen" contains "Panther"
     * and returns true. Short aliases such as "Zug" or "RB" also match inside longer words, for
     * example "Zug" inside "Anzug". The search text may therefore match several teams.
     */
    fun matchesSearchText(searchText: String) : Boolean {
        for (alias in aliases) {
            // Stops at the first alias found, ignoring case. False is returned only after every
            // alias has failed.
            if (searchText.contains(alias, ignoreCase = true)) return true
        }
        return false
    }
}
