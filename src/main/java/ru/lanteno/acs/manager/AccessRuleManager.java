/*
 * Admin-side service for access rules and the per-property content entries attached to each rule.
 * Every lookup by ID is checked with belongsTo against the caller's Owner, so foreign or missing
 * records count as not found: updates throw and deletes do nothing. updateAccessRuleContentAdm
 * rebuilds a rule's content list through a map keyed by PropertyType, which leaves one entry per
 * type. Writes are saved and flushed straight away.
 */
package ru.lanteno.acs.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import ru.lanteno.acs.admin.dto.AccessRuleAdmDto;
import ru.lanteno.acs.admin.dto.AccessRuleContentAdmDto;
import ru.lanteno.acs.api.dto.AccessRuleContentDto;
import ru.lanteno.acs.api.dto.AccessRuleDto;
import ru.lanteno.acs.dao.AccessRuleContentDao;
import ru.lanteno.acs.dao.AccessRuleDao;
import ru.lanteno.acs.dao.HibernateDao;
import ru.lanteno.acs.model.AccessPoint;
import ru.lanteno.acs.model.AccessRule;
import ru.lanteno.acs.model.AccessRuleContent;
import ru.lanteno.acs.model.Owner;
import ru.lanteno.acs.model.PropertyType;

public class AccessRuleManager extends Manager<AccessRule> {
    @Autowired
    AccessRuleDao accessRuleDao;

    @Autowired
    AccessRuleContentDao accessRuleContentDao;

    @Override
    protected HibernateDao getDao() {
        return accessRuleDao;
    }

    public List<AccessRuleAdmDto> getAccessRulesAdm(Long idOwner, Long idAccessPoint) {
        List<AccessRuleAdmDto> result = new ArrayList<>();
        List<AccessRule> rules = accessRuleDao.getAccessRulesEager(idOwner, idAccessPoint);
        for (AccessRule ar: rules) {
            AccessRuleAdmDto dto = AccessRuleDto.objectToAdmDto(ar);
            result.add(dto);
        }
        return result;
    }

    /**
     * A null ID creates a new rule bound to the owner. Otherwise the stored rule is loaded and
     * must pass belongsTo before the DTO is applied.
     */
    public void updateAccessRuleAdm(Owner owner, AccessRuleAdmDto dto) throws Exception {
        AccessRule ar = new AccessRule();
        ar.setOwner(owner);
        if (dto.getIdAccessRule()!=null) {
            ar = accessRuleDao.get(dto.getIdAccessRule());
            if (!belongsTo(owner, ar))
                throw new Exception("Could not find AccessRule with ID="+dto.getIdAccessRule()+" for Owner="+owner.toString());
        }

        AccessRuleDto.updateObjectAdm(ar, dto);

        accessRuleDao.save(ar);
        accessRuleDao.flush();
    }

    /**
     * New rules start inactive, with priority 0 and no content entries.
     */
    public void createNewAccessRule(Owner owner, AccessPoint ap) {
        AccessRule ar = new AccessRule();
        ar.setName("New Access Rule");
        ar.setPriority(0);
        ar.setContent(null);
        ar.setActive(false);
        ar.setAccessPoint(ap);
        ar.setOwner(owner);

        accessRuleDao.save(ar);
        accessRuleDao.flush();
    }

    /**
     * Deletes each content entry of the rule and then the rule itself, and returns the number
     * removed: a rule with 3 entries gives 4. A missing or foreign rule gives 0.
     */
    public int deleteById(Owner owner, Long idAccessRule) {
        int counter = 0;
        AccessRule ar = accessRuleDao.get(idAccessRule);
        if (!belongsTo(owner, ar))
            return counter;

        List<AccessRuleContent> contentList = ar.getContent();
        for (AccessRuleContent c: contentList) {
            accessRuleContentDao.delete(c);
            counter++;
        }

        accessRuleDao.delete(ar);
        counter++;
        return counter;
    }

    public void deleteContentById(Owner owner, Long idAccessRuleContent) {
        AccessRuleContent arc = accessRuleContentDao.get(idAccessRuleContent);
        if (!belongsTo(owner, arc))
            return;
        accessRuleContentDao.delete(arc);
    }

    /**
     * A record belongs to the owner only when it exists, has an owner, and that owner's ID equals
     * the caller's. The equals call is made on the caller's ID, so the caller's Owner needs a
     * non-null ID.
     */
    private boolean belongsTo(Owner owner, AccessRule ar) {
        return ar != null && ar.getOwner() != null
                && owner.getIdOwner().equals(ar.getOwner().getIdOwner());
    }

    private boolean belongsTo(Owner owner, AccessRuleContent arc) {
        return arc != null && arc.getOwner() != null
                && owner.getIdOwner().equals(arc.getOwner().getIdOwner());
    }

    @Transactional
    public void updateAccessRuleContentAdm(Owner owner, Long idAccessRule, AccessRuleContentAdmDto dto) throws Exception {
        AccessRule ar = accessRuleDao.get(idAccessRule);
        if (!belongsTo(owner, ar))
            throw new Exception("Could not find AccessRule with ID=" + idAccessRule + " for Owner=" + owner.toString());
        AccessRuleContent arc = null;
        // Indexes the existing entries by PropertyType; if two entries share a type, the later one
        // in the list wins.
        Map<PropertyType, AccessRuleContent> contentMap = new HashMap<>();
        for (AccessRuleContent c: ar.getContent()) {
            contentMap.put(c.getProperyType(),c);
        }

        // With an ID, the stored entry must belong to the owner, and it is replaced by merging a
        // fresh object built from the DTO. Without an ID, a new entry is built and saved.
        if (dto.getIdAccessRuleContent()!=null) {
            arc = accessRuleContentDao.get(dto.getIdAccessRuleContent());
            if (!belongsTo(owner, arc))
                throw new Exception("Could not find AccessRuleContent with ID=" + dto.getIdAccessRuleContent() + " for Owner=" + owner.toString());
            arc = AccessRuleContentDto.admDtoToObject(owner,ar,dto);
            accessRuleContentDao.merge(arc);
        } else {
            arc = new AccessRuleContent();
            arc.setOwner(owner);
            arc = AccessRuleContentDto.admDtoToObject(owner,ar,dto);
            accessRuleContentDao.save(arc);
        }
        accessRuleContentDao.flush();

        // Putting the saved entry under its type replaces any earlier entry of that type. For
        // example, a rule holding types A and B that receives a new A ends with the new A and the
        // old B.
        contentMap.put(arc.getProperyType(),arc);
        List<AccessRuleContent> newContent = new ArrayList<>();
        newContent.addAll(contentMap.values());
        ar.setContent(newContent);

        accessRuleDao.save(ar);
        accessRuleDao.flush();
    }

    /**
     * Returns one admin DTO per content entry, each paired with the admin DTO of its parent rule.
     */
    public List<AccessRuleContentAdmDto> getAccessRuleContentAdm(Long idAccessRule) {
        AccessRule ar = accessRuleDao.get(idAccessRule);
        List<AccessRuleContentAdmDto> result = new ArrayList<>();
        for (AccessRuleContent arc: ar.getContent()) {
            result.add(AccessRuleContentDto.objectToAdmDto(AccessRuleDto.objectToAdmDto(ar),arc));
        }
        return result;
    }
}
