/*
 * Stores style sheets received from the server, keyed by their timestamp, and serves the latest
 * one as an HTML style string. saveCss upserts by timestamp. getCss reads the newest row and falls
 * back to a built-in style block when nothing usable is stored.
 */
package de.zalrinia.amfa.data.service;

import androidx.annotation.NonNull;

import de.zalrinia.amfa.common.networking.dto.CssDto;
import de.zalrinia.amfa.data.dao.CssDao;
import de.zalrinia.amfa.data.entity.Css;
import de.zalrinia.xrandroid.util.StringUtils;

import org.joda.time.DateTime;

public class CssService extends BaseService<Css, CssDao> {

    public CssService() {
        super(CssDao.getInstance());
    }

    /**
     * A row with the same timestamp is reused, so resending a sheet with an unchanged timestamp
     * replaces its text rather than adding a row.
     */
    private Css findOrCreate(DateTime timestamp) {
        Css entity = getDao().findByTimestamp(timestamp);

        if (entity != null) {
            return entity;
        }

        return new Css();
    }

    private void mapFields(Css css, CssDto cssDto) {
        // Joda's DateTime constructor takes the dto value as an instant; a null timestamp would
        // become the current time.
        css.setTimestamp(new DateTime(cssDto.timestamp));
        css.setCss(cssDto.css);
    }

    @NonNull
    public String getCss() {
        // Never returns null. A missing row, or a stored string that StringUtils.isEmpty reports
        // as empty, yields the default inline style element; otherwise the stored text is returned
        // unchanged.
        Css css = getDao().findLatest();

        String result = css == null || StringUtils.isEmpty(css.getCss()) ? "<style type=\"text/css\">body{font-family:BentonSans-Regular;margin:0;padding-top:0;font-size:15px;font-weight:400}h1,h2,h3,h4,h5{font-family:BentonSans-Regular;font-weight:400;color:#093A90;margin:0 15px 10px}h1 b,h1 strong,h2 b,h2 strong,h3 b,h3 strong,h4 b,h4 strong,h5 b,h5 strong{font-family:BentonSans-Bold;font-weight:400}h1{font-size:1.3em;line-height:1.2em}h2{font-size:1.3em;line-height:1.2em}h3{font-size:1.2em;line-height:1.4em}h4{font-size:1.1em;line-height:1.4em}h5{font-size:1em;line-height:1.4em}li,p,td{font-family:BentonSans-Regular;font-weight:400;color:#0a1e51;margin:0 15px;line-height:1.5em}p{margin:0 15px .5em}b,strong{font-family:BentonSans-Bold;font-weight:400}em{font-style:italic;font-weight:400}table{border-spacing:0;border-collapse:collapse;width:100%}table td{padding:10px;border:none;font-weight:400}table td:first-child{color:#999;padding-left:15px}table td:last-child{padding-right:15px}table tr:nth-child(odd){background:#ededed}table tr:nth-child(even){background:#fff}ol,ul{padding:0 15px;list-style-position:inside}address{margin:0 15px;color:#999}a{color:#093A90;text-decoration:none}</style>" : css.getCss();

        return result;
    }

    public void saveCss(CssDto cssDto) {
        Css entity = findOrCreate(cssDto.timestamp);

        mapFields(entity, cssDto);

        getDao().save(entity);
    }
}
