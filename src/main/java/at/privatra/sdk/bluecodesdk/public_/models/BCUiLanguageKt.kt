/*
 * Converts a UI language to the DTO language and to the token library's language.
 */
package at.privatra.sdk.bluecodesdk.public_.models

import at.privatra.sdk.bluecodesdk.rust.dtos.LanguageTypeDto
import at.privatra.sdk.token.BCLanguage

fun BCUiLanguage.toDto(): LanguageTypeDto{
    return when(this){
        // Any language other than DE becomes EN in the DTO.
        BCUiLanguage.DE -> LanguageTypeDto.DE
        else -> LanguageTypeDto.EN
    }
}

fun BCUiLanguage.toBCLanguage(): BCLanguage{
    // Matches by constant name and throws IllegalArgumentException if BCLanguage lacks that name.
    return BCLanguage.valueOf(this.name)
}
