/*
 * Maps each public render enum to its DTO enum by matching constant names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderLayoutType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRenderType
import at.privatra.sdk.bluecodesdk.public_.models.BCUiRendererCustomContentType

fun BCUiRenderType.toDto(): RenderTypesDto {
    // valueOf throws IllegalArgumentException when the DTO enum has no constant with this exact
    // name, so every pair of enums must keep identical names.
    return RenderTypesDto.valueOf(this.name)
}

fun BCUiRenderLayoutType.toDto(): RenderLayoutTypesDto {
    return RenderLayoutTypesDto.valueOf(this.name)
}

fun BCUiRendererCustomContentType.toDto(): RendererCustomContentTypesDto {
    return RendererCustomContentTypesDto.valueOf(this.name)
}
