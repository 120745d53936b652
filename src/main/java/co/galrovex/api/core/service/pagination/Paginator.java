/*
 * Wraps one page of results with its paging metadata for JSON output, with the metadata serialized
 * under the "page" key and its totals under snake_case names. The metadata is built in one of two
 * ways: copied field by field from a Spring Data Page, or computed from a list, a total item count
 * and a Pageable when no Page exists. The inner Pagination holds only what its setters put in it,
 * and the content list is stored as given, separately from it.
 */
package co.galrovex.api.core.service.pagination;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class Paginator<T> {

    /**
     * Items of the current page only, not the full result set.
     */
    private List<T> content;

    @JsonProperty("page")
    private Pagination pagination;

    public Paginator(Page<T> page) {
        this.content = page.getContent();
        this.pagination = copyPaginationFromPage(page);
    }

    public Paginator(List<T> content, Page<?> page) {
        this.content = content;
        this.pagination = copyPaginationFromPage(page);
    }

    /**
     * Builds the metadata by hand for callers that fetched the items and the count separately;
     * totalItems counts all pages, while content holds only the current page.
     */
    public Paginator(List<T> content, Long totalItems, Pageable pageable) {
        this.content = content;

        int pageSize = pageable.getPageSize();

        // Count a partially filled last page as a full page
        int totalPages = Math.round(totalItems / pageSize);
        // Example: 45 items with page size 10 gives 45 / 10 = 4 by integer division, and 4 * 10 =
        // 40 < 45, so totalPages becomes 5; 40 items gives 4 with no bump. A page size of zero
        // throws ArithmeticException at the division.
        if(totalPages * pageSize < totalItems) {
            totalPages++;
        }

        this.pagination = new Pagination();
        this.pagination.setTotalPages(totalPages);
        this.pagination.setTotalElements(totalItems);
        this.pagination.setNumberOfElements(content.size());
        this.pagination.setNumber(pageable.getPageNumber());
        this.pagination.setSize(pageSize);
        this.pagination.setSort(pageable.getSort());
        this.pagination.setFirst(pageable.getPageNumber() == 0);
        // With no items totalPages is 0, so page 0 counts as both first and last; in the 45-item
        // example, page number 4 is the last.
        this.pagination.setLast(totalPages == 0 || pageable.getPageNumber() == totalPages - 1);
    }

    public Paginator(List<T> content, Integer totalItems, Pageable pageable) {
        // Widens an int count for the Long constructor; a null count throws NullPointerException
        // on unboxing.
        this(content, new Long(totalItems), pageable);
    }

    /**
     * Also assigns the pagination field as a side effect before returning the same object, so the
     * constructors' own assignment stores it again.
     */
    private Pagination copyPaginationFromPage(Page<?> page) {
        pagination = new Pagination();
        pagination.setNumber(page.getNumber());
        pagination.setSize(page.getSize());
        pagination.setTotalPages(page.getTotalPages());
        pagination.setNumberOfElements(page.getNumberOfElements());
        pagination.setTotalElements(page.getTotalElements());
        pagination.setSort(page.getSort());
        pagination.setFirst(page.isFirst());
        pagination.setLast(page.isLast());

        return pagination;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing Paginator; number is the
     * zero-based page index taken from the Page or Pageable.
     */
    private class Pagination {
        private Integer number;
        private Integer size;

        @JsonProperty("total_pages")
        private Integer totalPages;

        @JsonProperty("number_of_elements")
        private Integer numberOfElements;

        @JsonProperty("total_elements")
        private Long totalElements;

        private Sort sort;
        private boolean first;
        private boolean last;

        public Integer getNumber() {
            return this.number;
        }

        public Integer getSize() {
            return this.size;
        }

        public Integer getTotalPages() {
            return this.totalPages;
        }

        public Integer getNumberOfElements() {
            return this.numberOfElements;
        }

        public Long getTotalElements() {
            return this.totalElements;
        }

        public Sort getSort() {
            return this.sort;
        }

        public boolean isFirst() {
            return this.first;
        }

        public boolean isLast() {
            return this.last;
        }

        public void setNumber(final Integer number) {
            this.number = number;
        }

        public void setSize(final Integer size) {
            this.size = size;
        }

        public void setTotalPages(final Integer totalPages) {
            this.totalPages = totalPages;
        }

        public void setNumberOfElements(final Integer numberOfElements) {
            this.numberOfElements = numberOfElements;
        }

        public void setTotalElements(final Long totalElements) {
            this.totalElements = totalElements;
        }

        public void setSort(final Sort sort) {
            this.sort = sort;
        }

        public void setFirst(final boolean first) {
            this.first = first;
        }

        public void setLast(final boolean last) {
            this.last = last;
        }
    }

    public List<T> getContent() {
        return this.content;
    }

    public Pagination getPagination() {
        return this.pagination;
    }

    public void setContent(final List<T> content) {
        this.content = content;
    }

    public void setPagination(final Pagination pagination) {
        this.pagination = pagination;
    }

    public Paginator() {
    }

    public Paginator(final List<T> content, final Pagination pagination) {
        this.content = content;
        this.pagination = pagination;
    }
}
