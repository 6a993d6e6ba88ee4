package ru.lanteno.acs.api.dto;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A hall as a ticket agent lists it: the agent's own hall id, name and description. Null fields
 * are left out of the JSON.
 */
public class ExtAgentsHallDto {
    private String id;
    private String name;
    private String description;

    public ExtAgentsHallDto() {
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
