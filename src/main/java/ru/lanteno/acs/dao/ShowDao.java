/*
 * Reads and hides Show records for one owner, each query running on the Hibernate session that the
 * inherited getFilteredSession returns for the given owner id. getObjClass tells the base DAO
 * which entity class it manages.
 */
package ru.lanteno.acs.dao;

import java.util.Calendar;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.model.Show;

public class ShowDao extends HibernateDao<Show> {
    @Override
    public Class<Show> getObjClass()
    {
        return Show.class;
    }

    /**
     * Hibernate's uniqueResult returns null when no show has this name and throws when several
     * match.
     */
    @Transactional(readOnly=true)
    public Show getByName(Long idOwner, String showName)
    {
        return (Show) getFilteredSession(idOwner).createQuery("from Show where name = :name")
            .setParameter("name", showName)
            .uniqueResult();
    }

    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Show> getAllShows(Long idOwner)
    {
        return getFilteredSession(idOwner).createQuery("from Show order by name").list();
    }

    /**
     * Picks shows that have at least one Event later than date; distinct collapses a show with
     * many such events into one entry, and limit caps how many are returned.
     */
    @Transactional(readOnly=true)
    @SuppressWarnings("unchecked")
    public List<Show> getUpcomingShows(Long idOwner, Calendar date, int limit)
    {
        return getFilteredSession(idOwner).createQuery("select distinct e.show from Event e where e.dateTime > :date")
            .setParameter("date", date)
            .setMaxResults(limit)
            .list();
    }

    @Transactional(readOnly=true)
    public Show getById(Long idOwner, Long idShow) {
        return (Show) getFilteredSession(idOwner)
                .createQuery("from Show s where s.idShow = :id")
                .setParameter("id", idShow)
                .uniqueResult();
    }

    /**
     * Sets isHidden instead of removing rows, and returns the number of rows the update changed.
     */
    public int deleteByIds(Long idOwner, Long[] ids)
    {
        return getFilteredSession(idOwner)
                .createQuery("update Show set isHidden = true where idShow in (:ids)")
                   .setParameterList("ids", ids).executeUpdate();
    }
}
